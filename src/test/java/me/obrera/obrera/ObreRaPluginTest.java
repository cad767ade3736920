/*
 * Drives the plugin through the console-driven Server: each test gets a fresh temporary folder and
 * server, types lines as the player Steve, and compares the printed text. Persistence and config
 * switches are checked by reading or editing the files under plugins/ObreRa directly. Calling
 * start() again within a test builds a new server over the same folder, which reloads the plugin
 * from its saved files the way a restart would.
 */
package me.obrera.obrera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays the plugin on the stand-in server: console lines in, printed text out.
 */
class ObreRaPluginTest {

    @TempDir
    Path dir;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // The Server constructor points Bukkit's static server at the new instance, so world
        // lookups follow the latest start().
        server = new Server(dir.toFile());
        server.load(getClass().getClassLoader());
    }

    /** Returns what the last line printed, less the message prefix, trimmed. */
    String steve(String... lines) {
        String out = "";
        // Each line overwrites out, so only the last line's output is returned. Plugin messages
        // arrive as "[Steve] [ObreRa] Home base set.", which becomes "Home base set." A teleport
        // line prints without the plugin prefix and keeps its "[Steve]".
        for (String line : lines) out = server.run("@Steve " + line).replace("[Steve] [ObreRa] ", "").strip();
        return out;
    }

    String data() throws Exception {
        // Reads whichever file listFiles returns first, which is enough while only Steve has saved
        // homes.
        return Files.readString(dir.resolve("plugins/ObreRa/data").toFile().listFiles()[0].toPath());
    }

    @Test
    void startRegistersCommands() {
        for (String command : new String[] {"/sethome", "/home", "/delhome", "/homes"}) {
            // The console is not a Player, so each registered command answers with the player-only
            // message instead of "Unknown command".
            assertEquals("[CONSOLE] [ObreRa] Only players can use this command.\n", server.run(command));
        }
    }

    @Test
    void setHome() throws Exception {
        // The expected text keeps "<red>" literally, so the name reaches the player as text rather
        // than as a MiniMessage tag.
        assertEquals("Home <red>x set.", steve("/sethome <red>x"));
        assertEquals("Home base set.", steve("move 1.5 70 -2", "/sethome base"));
        // Integer input comes back as a double in the file: 70 is saved as 70.0.
        assertTrue(data().contains("base: {world: world, x: 1.5, y: 70.0, z: -2.0,"));

        Path data = dir.resolve("plugins/ObreRa/data");
        // Moving the data folder away and leaving a plain file in its place makes the next save
        // fail. The test expects that failure to surface as UncheckedIOException.
        Files.move(data, dir.resolve("moved"));
        Files.createFile(data);
        assertThrows(UncheckedIOException.class, () -> steve("/sethome farm"));
    }

    @Test
    void home() {
        steve("/sethome base", "move 10 64 5");
        assertEquals("Teleporting to base in 3 seconds.", steve("/home base"));
        // Two seconds is 40 of the 60 ticks, so the task has not run yet and nothing is printed.
        assertEquals("", steve("wait 2"));
        // The home was set at the spawn point 0 64 0 before the move, and that is where Steve
        // lands once tick 60 is reached.
        assertEquals("[Steve] now at world 0.0 64.0 0.0\nTeleported to base.", steve("wait 1"));
        assertEquals("[Steve] now at world 5.0 64.0 5.0", steve("move 5 64 5"));
    }

    @Test
    void moveCancelsUnlessOff() throws Exception {
        steve("/sethome base", "/home base");
        // Going from x 0 to 0.9 stays inside block 0, so the teleport is not cancelled. The next
        // move to x 1 enters a new block and does cancel it.
        assertEquals("[Steve] now at world 0.9 64.0 0.9", steve("move 0.9 64 0.9"));
        assertTrue(steve("move 1 64 0").startsWith("Teleport cancelled"));
        // The cancelled task still fires at tick 60 but prints nothing.
        assertEquals("", steve("wait 3"));

        Path config = dir.resolve("plugins/ObreRa/config.yml");
        // Turns the cancel-on-move switch off by plain text replacement, which relies on the
        // default config containing "move: true". The start() that follows reloads it.
        Files.writeString(config, Files.readString(config).replace("move: true", "move: false"));
        start();
        assertTrue(steve("/sethome a", "/home a", "move 5 64 5", "wait 3").endsWith("Teleported to a."));
    }

    @Test
    void delHome() throws Exception {
        steve("/sethome base", "/sethome farm");
        assertEquals("Home base deleted.", steve("/delhome base"));
        assertTrue(!data().contains("base") && data().contains("farm"));
        assertEquals("No home named base.", steve("/delhome base"));
    }

    @Test
    void homes() {
        assertEquals("You have no homes.", steve("/homes"));
        // Both homes are listed with their count, as the plugin orders them.
        assertEquals("Your homes (2): farm, base", steve("/sethome base", "/sethome farm", "/homes"));
    }

    @Test
    void tabComplete() {
        steve("/sethome base");
        assertEquals("[Steve] [base]", steve("tab /home "));
        assertEquals("[Steve] [base]", steve("tab /delhome "));
        assertEquals("[Steve] []", steve("tab /home base "));
    }

    @Test
    void restart() throws Exception {
        // A dot in the name must survive saving and reloading, even though configuration paths
        // split on dots by default.
        steve("move 1 70 2", "/sethome my.base");
        start();
        assertTrue(steve("/home my.base", "wait 3").startsWith("[Steve] now at world 1.0 70.0 2.0"));
    }

    @Test
    void limit() {
        steve("/sethome a", "/sethome b", "/sethome c");
        assertEquals("You reached your limit of 3 homes.", steve("/sethome d"));
        // Overwriting an existing home is allowed at the limit. The obrera.limit.5 permission then
        // raises the limit to 5.
        assertEquals("Home a set.", steve("/sethome a"));
        assertEquals("Home d set.", steve("perm obrera.limit.5", "/sethome d"));
    }

    @Test
    void wrongArguments() {
        assertEquals("Usage: /sethome <name>", steve("/sethome"));
        assertEquals("Usage: /home <name>", steve("/home a b"));
        assertEquals("Usage: /delhome <name>", steve("/delhome"));
        assertEquals("No home named nowhere.", steve("/home nowhere"));
    }
}
