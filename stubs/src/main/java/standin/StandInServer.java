// Stand-in for a Paper server, not a Minecraft server: it loads plug-in jars as Paper does, keeps
// one flat world and its players, and lets the console act as players, for the two plug-ins here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs plug-ins without a real server: main loads each plug-in jar named as an argument through
 * load, which reads its plugin.yml, gives it its declared commands and data folder, and enables
 * it. Console lines then go to console, which turns words such as join, give, place or wait into
 * player and world changes, fired events and scheduler ticks, and passes any other line to
 * dispatchCommand. The constructor's Bukkit.setServer call is how plug-ins reach this instance's
 * manager, scheduler and players.
 */
public class StandInServer {

    private static final List<String> ARMOUR = List.of("boots", "leggings", "chestplate", "helmet");

    private final File pluginsFolder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final World world = new World("world");
    // Online players by lower-case name.
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in jars named as arguments, then reads console lines until stop. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("plugins"), out);
        for (String jar : args) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.console(line == null ? "stop" : line));
    }

    /** Loads a plug-in jar (or classes folder) as its plugin.yml describes it, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> declared = new HashMap<>();
        // Only the command names are registered, without aliases or Paper's labels prefixed with
        // the plug-in name, and a later plug-in's command replaces an earlier one of the same
        // name, where Paper keeps the first.
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            declared.put(command.toLowerCase(Locale.ROOT), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), loader, declared);
        commands.putAll(declared);
        plugins.add(plugin);
        out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    /** Disables every plug-in. */
    public void stop() {
        // Only onDisable runs; Paper, on disabling a plug-in, also unregisters its event handlers
        // and cancels its scheduled tasks, which here stay in place.
        for (JavaPlugin plugin : plugins) {
            out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        plugins.clear();
    }

    /** Acts on one console line; false once the server has stopped. */
    public boolean console(String line) {
        String[] word = line.trim().split(" +");
        try {
            switch (word[0]) {
                case "" -> { }
                case "stop" -> {
                    stop();
                    return false;
                }
                case "join" -> join(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 0, word.length > 3 && word[3].equals("op"));
                case "as" -> dispatchCommand(player(word[1]), rest(line, 2));
                case "tab" -> out.println(tabComplete(player(word[1]), rest(line, 2)));
                case "give" -> player(word[1]).getInventory().addItem(item(word, 2));
                case "wear" -> player(word[1]).getInventory().setItem(PlayerInventory.BOOTS + ARMOUR.indexOf(word[2]), item(word, 3));
                case "place" -> {
                    Block block = block(word, 3);
                    block.setType(Material.valueOf(word[2].toUpperCase(Locale.ROOT)));
                    pluginManager.callEvent(new BlockPlaceEvent(block, player(word[1])));
                }
                case "pour" -> pour(player(word[1]), block(word, 2));
                case "hurt" -> player(word[1]).damage(Double.parseDouble(word[2]), word.length > 3 ? player(word[3]) : null);
                case "tp" -> player(word[1]).teleport(new Location(world, Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]),
                        word.length > 5 ? Float.parseFloat(word[5]) : 0, word.length > 6 ? Float.parseFloat(word[6]) : 0));
                case "wait" -> scheduler.tick(Long.parseLong(word[1]));
                case "state" -> out.println(state(player(word[1])));
                case "block" -> {
                    Block block = block(word, 1);
                    out.println(block.getType() + (block.getBlockData() instanceof Waterlogged logged ? " waterlogged " + logged.isWaterlogged() : ""));
                }
                default -> dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        return true;
    }

    /** Runs a command line, with or without its slash, as the sender; false when no such command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ");
        String label = parts[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = commands.get(label);
        if (command == null && !List.of("tellraw", "op", "deop").contains(label)) {
            sender.sendMessage("Unknown command: " + label);
            return false;
        }
        if (command != null) {
            // No permission check runs and the executor's boolean result is ignored; Paper checks
            // the command's permission first and sends its usage message when the executor returns
            // false.
            command.getExecutor().onCommand(sender, command, label, args);
        } else if (!sender.hasPermission("minecraft.command." + label)) {
            sender.sendMessage("You do not have permission to use this command");
        } else if (label.equals("tellraw")) {
            // The target must be one online player's name; the vanilla tellraw also takes target
            // selectors.
            player(args[0]).sendMessage(GsonComponentSerializer.gson().deserialize(rest(commandLine, 2)));
        } else {
            player(args[0]).setOp(label.equals("op"));
            sender.sendMessage((label.equals("op") ? "Made " : "Made no longer ") + args[0] + " a server operator");
        }
        return true;
    }

    /** What the command's tab completer offers for the line, or else the online players' names. */
    private List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        List<String> offered = null;
        if (command != null && command.getExecutor() instanceof TabCompleter completer) {
            offered = completer.onTabComplete(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length));
        }
        // Paper narrows the default player names to those starting with the last word typed; here
        // every online name is offered.
        return offered != null ? offered : players.values().stream().map(Player::getName).toList();
    }

    private void join(String name, int ping, boolean op) {
        Player player = new Player(name, ping, op, world.getSpawnLocation());
        players.put(name.toLowerCase(Locale.ROOT), player);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void pour(Player player, Block block) {
        pluginManager.callEvent(new PlayerBucketEmptyEvent(player, block));
        if (block.getBlockData() instanceof Waterlogged logged) {
            logged.setWaterlogged(true);
            block.setBlockData(logged);
        } else {
            block.setType(Material.WATER);
        }
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name);
        return player;
    }

    private Block block(String[] word, int from) {
        return world.getBlockAt(Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]), Integer.parseInt(word[from + 2]));
    }

    /** The item of type word[from], with the amount and damage that may follow. */
    private static ItemStack item(String[] word, int from) {
        ItemStack item = new ItemStack(Material.valueOf(word[from].toUpperCase(Locale.ROOT)), word.length > from + 1 ? Integer.parseInt(word[from + 1]) : 1);
        ItemMeta meta = item.getItemMeta();
        ((Damageable) meta).setDamage(word.length > from + 2 ? Integer.parseInt(word[from + 2]) : 0);
        item.setItemMeta(meta);
        return item;
    }

    private static String state(Player player) {
        Location at = player.getLocation();
        StringBuilder state = new StringBuilder(player.getName() + ": health " + player.getHealth() + ", food " + player.getFoodLevel()
                + ", saturation " + player.getSaturation() + ", game mode " + player.getGameMode() + ", allow-flight " + player.getAllowFlight()
                + ", at " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + at.getYaw() + " " + at.getPitch()
                + ", items:");
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) continue;
            state.append(" ").append(slot >= PlayerInventory.BOOTS ? ARMOUR.get(slot - PlayerInventory.BOOTS) + " " : "")
                    .append(contents[slot].getAmount()).append(" ").append(contents[slot].getType())
                    .append(" damage ").append(((Damageable) contents[slot].getItemMeta()).getDamage()).append(";");
        }
        return state.toString();
    }

    /** The text after the first words of a line. */
    private static String rest(String line, int words) {
        String[] parts = line.stripLeading().split(" +", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    /** Prints what the console, or the named player, receives: plain text with any hover text after it. */
    public void print(String receiver, Object message) {
        String text = String.valueOf(message);
        if (message instanceof Component component) {
            Set<String> hovers = new LinkedHashSet<>();
            collectHovers(component, hovers);
            text = plain(component) + hovers.stream().map(hover -> " (hover: " + hover + ")").reduce("", String::concat);
        }
        out.println(receiver == null ? text : "[" + receiver + "] " + text);
    }

    private static void collectHovers(Component component, Set<String> hovers) {
        HoverEvent<?> hover = component.hoverEvent();
        if (hover != null && hover.value() instanceof Component text) hovers.add(plain(text).replace("\n", " | "));
        component.children().forEach(child -> collectHovers(child, hovers));
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Only the whole name matches, ignoring case; Paper's getPlayer also returns an online player
     * whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }
}
