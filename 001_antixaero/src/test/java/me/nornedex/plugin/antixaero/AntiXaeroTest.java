/*
 * Checks through the StandInServer console that the plug-in prints its load line when enabled. It
 * also checks that a joining non-operator gets each of two fixed sequences twice, an operator gets
 * none, and nothing is sent after a stop. Each test starts a new server over its own temporary
 * plugins folder, and run clears the shared buffer first.
 */
package me.nornedex.plugin.antixaero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Loads the plug-in from its plugin.yml into the stand-in server and acts from its console. */
class AntiXaeroTest {

    @TempDir
    File pluginsFolder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(pluginsFolder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
    }

    private String run(String... lines) {
        output.reset();
        for (String line : lines) server.console(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    @Test
    void enablingPrintsTheLoadLine() {
        // The load line is printed during setUp, before any run call clears the buffer, so it is
        // read straight from output.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("Anti-Xaero loaded."));
    }

    @Test
    void nonOperatorGetsBothSequencesTwiceAndOperatorNone() {
        String out = run("join Alice", "join Bob 0 op");

        // A split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // match, even one at the very end.
        assertEquals(2, out.split("\\[Alice] §n§o§m§i§n§i§m§a§p\n", -1).length - 1);
        assertEquals(2, out.split("\\[Alice] §f§a§i§r§x§a§e§r§o\n", -1).length - 1);
        assertFalse(out.contains("[Bob]"));
    }

    @Test
    void afterDisablingAJoiningPlayerGetsNothing() {
        String out = run("stop", "join Alice");

        assertFalse(out.contains("[Alice]"));
    }
}
