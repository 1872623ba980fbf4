/*
 * Drives the plug-in end to end: each test loads a fresh StandInServer over a temporary plugins
 * folder, feeds it console lines and checks the text printed to one shared buffer. Components sent
 * to any receiver are also kept per receiver, so styling can be checked apart from the printed
 * text. Config changes are made by editing the written config.yml as text and restarting, because
 * the same folder carries over from a stop to the next load. The tests cover each command, the
 * god, build and block-reset behaviour, death messages and location serialisation.
 */
package me.nornedex.plugin.pvpprac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nornedex.plugin.pvpprac.config.LoadConfig;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Loads the plug-in from its plugin.yml into the stand-in server and acts from its console. */
class PvPPracTest {

    /**
     * Every plug-in reply checked below starts with this, unless a test changes the prefix in the
     * config.
     */
    private static final String PREFIX = "PvP Prac » ";
    /**
     * The order does not matter: the console test only counts the replies, one per command.
     */
    private static final String[] COMMANDS = {"god", "fly", "ping", "spawn", "gm", "heal", "mend", "clear", "kill", "top", "build", "setspawn"};
    /**
     * These commands are also tried with a player name as argument: as a non-operator, with an
     * unknown name, and with an online player as target.
     */
    private static final String[] PLAYER_COMMANDS = {"god", "fly", "ping", "spawn", "heal", "mend", "clear", "kill", "build"};
    // Block-reset-timer 960 seconds at 20 ticks each.
    private static final String RESET_TICKS = "19200";

    @TempDir
    File pluginsFolder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Holds only the latest Component per receiver name, so a test must read it right after the
     * command it checks.
     */
    private final Map<String, Component> lastMessage = new HashMap<>();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Also cleared here because restart calls start again, so output afterwards holds only the
        // new server's lines.
        output.reset();
        server = new StandInServer(pluginsFolder, new PrintStream(output, true, StandardCharsets.UTF_8)) {
            @Override
            public void print(String receiver, Object message) {
                // Plain-string messages are not kept, only Components; either way the message is
                // still printed by the call below.
                if (message instanceof Component component) lastMessage.put(receiver, component);
                super.print(receiver, message);
            }
        };
        server.load(new File("target/classes"));
    }

    /**
     * The temporary folder survives the stop, so the new server reads the config.yml that the old
     * one wrote or a test edited.
     */
    private void restart() throws Exception {
        server.console("stop");
        start();
    }

    private String run(String... lines) {
        output.reset();
        for (String line : lines) server.console(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // The part is quoted so that characters such as "»" or "." match literally; for example,
        // "a|b|" with part "|" splits into "a", "b" and "", so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private Path config() {
        return pluginsFolder.toPath().resolve("PvPPrac/config.yml");
    }

    private void setConfig(String from, String to) throws Exception {
        // Replaces every occurrence, and does nothing if from is absent, so a mistyped key fails
        // only later, at the assertions.
        Files.writeString(config(), Files.readString(config()).replace(from, to));
        restart();
    }

    @Test
    void enableWritesTheDefaultConfigAndAChangedPrefixShowsAfterARestart() throws Exception {
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("PvPPrac has loaded."));
        assertTrue(Files.readString(config()).contains("block-reset-timer: 960"));

        // The prefix "PvP Prac » " becomes "Arena » ", which shows in the next reply.
        setConfig("PvP Prac", "Arena");

        assertTrue(run("join Alice", "as Alice heal").contains("[Alice] Arena » You've been healed"));
    }

    @Test
    void godCancelsDamageToThatPlayerOnly() {
        // Both players start at 20 health, so "hurt 5" leaves Bob at 15, while Alice stays at 20
        // with god on.
        String out = run("join Alice", "join Bob", "as Alice god", "hurt Alice 5", "hurt Bob 5", "state Alice", "state Bob");
        assertTrue(out.contains("[Alice] " + PREFIX + "Your god-mode status is: True"));
        assertTrue(out.contains("Alice: health 20.0"));
        assertTrue(out.contains("Bob: health 15.0"));

        out = run("as Alice god", "hurt Alice 5", "state Alice");
        assertTrue(out.contains("[Alice] " + PREFIX + "Your god-mode status is: False"));
        assertTrue(out.contains("Alice: health 15.0"));
    }

    @Test
    void flyTogglesAllowFlight() {
        String out = run("join Alice", "as Alice fly", "state Alice");
        assertTrue(out.contains("[Alice] " + PREFIX + "Your fly-mode status is: True"));
        assertTrue(out.contains("allow-flight true"));

        out = run("as Alice fly", "state Alice");
        assertTrue(out.contains("[Alice] " + PREFIX + "Your fly-mode status is: False"));
        assertTrue(out.contains("allow-flight false"));
    }

    @Test
    void pingShowsOwnAndAnotherPlayersPing() {
        String out = run("join Alice 20", "join Bob 85 op", "as Alice ping", "as Bob ping Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "Your ping is: 20ms"));
        assertTrue(out.contains("[Bob] " + PREFIX + "Alice's ping is: 20ms"));
    }

    @Test
    void pingColourTiers() {
        // The keys sit on the tier edges: 29 is the highest green value, and 30, 80 and 100 are
        // where each later tier starts.
        Map<Integer, String> tiers = Map.of(29, "<green>29ms", 30, "<#24C215>30ms", 80, "<bold><yellow>80ms", 100, "<bold><red>100ms");
        tiers.forEach((ping, shown) -> {
            // Each ping gets its own player name, so the unordered iteration of Map.of cannot mix
            // up results.
            run("join P" + ping + " " + ping, "as P" + ping + " ping");
            assertTrue(MiniMessage.miniMessage().serialize(lastMessage.get("P" + ping)).endsWith("Your ping is: " + shown), shown);
        });
    }

    @Test
    void spawnTeleportsToTheConfiguredSpawn() {
        String out = run("join Alice", "as Alice spawn", "state Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "You've been teleported to spawn"));
        assertTrue(out.contains("at world 0.5 100.0 0.5 0.0 0.0"));
    }

    @Test
    void setSpawnTakesEffectAtOnceAndIsSavedInTheConfig() throws Exception {
        // The teleport to 0 65 0 before /spawn shows that the new spawn is used at once, not the
        // old one.
        String out = run("join Alice", "tp Alice 3.5 70 -2.5 90 10", "as Alice setspawn", "tp Alice 0 65 0", "as Alice spawn", "state Alice", "wait 1");
        assertTrue(out.contains("[Alice] " + PREFIX + "Spawn has been set to your location"));
        assertTrue(out.contains("at world 3.5 70.0 -2.5 90.0 10.0"));

        restart();

        // The saved spawn is world, x, y, z, yaw and pitch joined by colons.
        assertTrue(Files.readString(config()).contains("world:3.5:70.0:-2.5:90.0:10.0"));
        assertTrue(run("join Bob", "as Bob spawn", "state Bob").contains("at world 3.5 70.0 -2.5 90.0 10.0"));
    }

    @Test
    void gameModeSetsReportsAndCompletes() {
        // A bare "gm" gives the usage line, "CREATIVE" is matched regardless of case and so
        // reports "already set", "c" is rejected, and the trailing space asks for completions of
        // an empty argument.
        String out = run("join Alice", "as Alice gm", "as Alice gm creative", "state Alice", "as Alice gm CREATIVE", "as Alice gm c", "tab Alice gm ");

        assertTrue(out.contains("[Alice] " + PREFIX + "Usage: /gm <survival, creative, spectator, adventure>"));
        assertTrue(out.contains("[Alice] " + PREFIX + "Your game-mode has been set to creative"));
        assertTrue(out.contains("game mode CREATIVE"));
        assertTrue(out.contains("[Alice] " + PREFIX + "Your game-mode is already set to creative"));
        assertTrue(out.contains("[Alice] " + PREFIX + "Invalid game mode: c"));
        assertTrue(out.contains("[survival, creative, spectator, adventure]"));
    }

    @Test
    void healRestoresHealthAndSaturation() {
        String out = run("join Alice", "hurt Alice 7", "as Alice heal", "state Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "You've been healed"));
        // Food and saturation both reach 20, up from the start values of 20 food and 5 saturation.
        assertTrue(out.contains("Alice: health 20.0, food 20, saturation 20.0"));
    }

    @Test
    void mendRepairsEveryDamageableItemArmourIncluded() {
        // The helmet has damage 63 and the sword 100, and both must come back at 0.
        String out = run("join Alice", "wear Alice helmet diamond_helmet 1 63", "give Alice diamond_sword 1 100", "as Alice mend", "state Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "Your armour has been mended"));
        assertTrue(out.contains("items: 1 DIAMOND_SWORD damage 0; helmet 1 DIAMOND_HELMET damage 0;"));
    }

    @Test
    void clearEmptiesTheInventory() {
        String out = run("join Alice", "give Alice golden_apple 5", "wear Alice boots diamond_boots", "as Alice clear", "state Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "You've been cleared"));
        // Nothing follows "items:", so both the stack and the worn boots are gone.
        assertTrue(out.endsWith("items:\n"));
    }

    @Test
    void killRemovesGodModeAndKillsThroughTheDeathListener() {
        // The hurt after kill lands because kill also turns god off: health falls from the full 20
        // after respawn to 15.
        String out = run("join Alice", "as Alice god", "as Alice kill", "hurt Alice 5", "state Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "You've been killed"));
        assertTrue(out.contains("[Alice] Alice has died (hover:"));
        assertTrue(out.contains("Alice: health 15.0"));
    }

    @Test
    void topMovesOntoTheHighestBlockCentred() {
        // The column is floored to x 3, z -3, where the placed block at y 70 is the highest, so
        // the player lands at y 71, centred at 3.5 and -2.5.
        String out = run("join Alice", "as Alice build", "place Alice cobblestone 3 70 -3", "tp Alice 3.2 80 -2.7", "as Alice top", "state Alice");

        assertTrue(out.contains("[Alice] " + PREFIX + "You've been sent to the highest point"));
        assertTrue(out.contains("at world 3.5 71.0 -2.5"));
    }

    @Test
    void buildModeKeepsPlacedBlocksAndWater() {
        // Build mode is on, so neither the placed block nor the poured water is reset when the
        // full timer runs out.
        String out = run("join Alice", "as Alice build", "place Alice cobblestone 1 65 1", "pour Alice 2 65 2", "wait " + RESET_TICKS, "block 1 65 1", "block 2 65 2");

        assertTrue(out.contains("[Alice] " + PREFIX + "Your build-mode status is: True"));
        assertTrue(out.endsWith("COBBLESTONE\nWATER\n"));
    }

    @Test
    void blockPlacedOutsideBuildModeTurnsToAirAfterTheTimer() {
        // After 19199 ticks the block is still there; the one more tick below makes 19200 and
        // clears it.
        assertTrue(run("join Alice", "place Alice cobblestone 1 65 1", "wait 19199", "block 1 65 1").endsWith("COBBLESTONE\n"));
        assertEquals("AIR\n", run("wait 1", "block 1 65 1"));
    }

    @Test
    void waterEmptiedOutsideBuildModeIsRemovedAfterTheTimer() {
        // The slab is placed in build mode, so it survives the timer; Alice's water fills it and
        // also stands at 2 65 2.
        String out = run("join Alice", "join Builder", "as Builder build", "place Builder oak_slab 3 65 3",
                "pour Alice 2 65 2", "pour Alice 3 65 3", "block 2 65 2", "block 3 65 3");
        assertTrue(out.endsWith("WATER\nOAK_SLAB waterlogged true\n"));

        // The timer removes Alice's water in both places: the free water becomes AIR and the slab
        // stays but dries.
        assertEquals("AIR\nOAK_SLAB waterlogged false\n", run("wait " + RESET_TICKS, "block 2 65 2", "block 3 65 3"));
    }

    @Test
    void deathMessageNamesTheAttackerWithBothPlayersSupplies() throws Exception {
        // Bob drops to 17 and then kills Alice. The hover lists the killer first and the victim
        // second: health 17 / 0, bottles 12 / 0, apples 0 / 3.
        String out = run("join Alice", "join Bob", "give Alice golden_apple 3", "give Bob experience_bottle 12", "hurt Bob 3", "hurt Alice 25 Bob");
        assertTrue(out.contains("[Bob] Alice was slain by Bob (hover: ------------------------ | Bob / Alice | Health ❤:  17 / 0 | XP ⚗: 12 / 0 | Gaps 🍎: 0 / 3 |"));
        assertFalse(out.contains("Alice died"));

        // With no attacker the hover shows only Alice, who still holds her 3 apples.
        out = run("hurt Alice 25");
        assertTrue(out.contains("[Bob] Alice has died (hover: ------------------- | Alice | XP ⚗: 0 | Gaps 🍎: 3 |"));

        setConfig("custom-kill-message: true", "custom-kill-message: false");
        // The restart leaves no one online, so both players join again.
        out = run("join Alice", "join Bob", "hurt Alice 25 Bob");
        assertTrue(out.contains("[Bob] Alice was slain by Bob\n"));
    }

    @Test
    void deathHoverShowsArmourDurabilityLeft() {
        String out = run("join Alice", "join Bob", "wear Alice helmet diamond_helmet 1 63", "wear Bob boots diamond_boots 1 29", "hurt Alice 25 Bob");

        // Columns are Bob / Alice. Alice's helmet has 363 - 63 = 300 left and Bob's boots have 429
        // - 29 = 400 left; an empty slot shows 0.
        assertTrue(out.contains("| Helmet 🛡: 0 / 300 | Chestplate 🛡: 0 / 0 | Leggings 🛡: 0 / 0 | Boots 🛡: 400 / 0 |"));
    }

    @Test
    void disablingUnregistersTheListeners() {
        // After the stop, god no longer blocks the 5 damage, and the block at 1 65 1 reads AIR
        // once the timer has passed.
        String out = run("join Alice", "as Alice god", "place Alice cobblestone 1 65 1", "stop", "hurt Alice 5", "wait " + RESET_TICKS, "state Alice", "block 1 65 1");

        assertTrue(out.contains("Alice: health 15.0"));
        assertTrue(out.endsWith("AIR\n"));
    }

    @Test
    void playerFormsAnswerConsolePermissionUnknownAndOtherPlayer() {
        // From the console, each command gets exactly one "must be a player" reply, with no
        // command-specific text.
        String out = run(COMMANDS);
        assertEquals(COMMANDS.length, count(out, PREFIX + "Must be a player to use this command"));

        run("join Alice", "join Bob 0 op");
        for (String command : PLAYER_COMMANDS) {
            out = run("as Alice " + command + " Bob", "as Bob " + command + " Zed", "as Bob " + command + " Alice");
            assertTrue(out.contains("[Alice] " + PREFIX + "You're not able to use this command"), command);
            assertTrue(out.contains("[Bob] " + PREFIX + "Player 'Zed' not found"), command);
            // Alice joined with no ping given, and the ping form is expected to show 0ms; every
            // other command is expected to tell its target "Bob has ...".
            assertTrue(out.contains(command.equals("ping") ? "[Bob] " + PREFIX + "Alice's ping is: 0ms" : "[Alice] " + PREFIX + "Bob has"), command);
        }
    }

    @Test
    void locationSerialisationRoundTripAndMalformedInput() throws Exception {
        // The pitch has to be a float literal; yaw 90 widens from int.
        Location location = new Location(Bukkit.getWorld("world"), 1.5, 64, -7.25, 90, -12.5f);
        Location read = LoadConfig.deserializeLocation(LoadConfig.serializeLocation(location));
        assertEquals(location.getWorld(), read.getWorld());
        assertEquals(List.of(1.5, 64.0, -7.25, 90.0, -12.5), List.of(read.getX(), read.getY(), read.getZ(), (double) read.getYaw(), (double) read.getPitch()));
        // Five parts are too few, and a part that is not a number also gives null.
        assertNull(LoadConfig.deserializeLocation("world:1:2:3:4"));
        assertNull(LoadConfig.deserializeLocation("world:1:2:x:4:5"));

        // Cutting the stored spawn down to three parts leaves it unreadable.
        setConfig("world:0.5:100:0.5:0:0", "world:0.5:100");
        String out = run("join Alice", "tp Alice 9 70 9", "as Alice spawn", "state Alice");
        // The reply starts a line with no "[name]", so it went to the console and not to the
        // player.
        assertTrue(out.contains("\n" + PREFIX + "Spawn location is null server administrator needed"));
        // The test expects the player moved from 9 70 9 to the world's own spawn.
        assertTrue(out.contains("at world 0.5 65.0 0.5"));
    }
}
