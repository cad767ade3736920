// Stand-in for Paper's server, its own plugin manager and scheduler: one world, players, ticks, a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final World world = () -> "world";
    private final File folder;
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final StringBuilder out = new StringBuilder();
    private long tick;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /**
     * Arguments: the server folder and the plugin jar. Console lines come from standard input.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]));
        URL[] jar = {new File(args[1]).toURI().toURL()};
        server.load(new URLClassLoader(jar, Server.class.getClassLoader()));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                System.out.print(server.run(in.nextLine()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void load(ClassLoader loader) throws Exception {
        ConfigurationSection description = new ConfigurationSection(new Yaml().load(loader.getResourceAsStream("plugin.yml")));
        description.getConfigurationSection("commands").getKeys(false).forEach(name -> commands.put(name, new Command()));
        Class<?> main = loader.loadClass(description.getString("main"));
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getString("name")), commands);
        plugin.onEnable();
    }

    /**
     * Runs a console line (see the README); returns what it printed.
     */
    public String run(String line) {
        CommandSender sender = new CommandSender(this, "CONSOLE");
        if (line.startsWith("@")) {
            String[] parts = line.substring(1).split(" ", 2);
            sender = players.computeIfAbsent(parts[0], name -> new Player(this, name, new Location(world, 0, 64, 0, 0, 0)));
            line = parts[1];
        }
        String[] words = line.split(" ");
        switch (words[0]) {
            case "move" -> move((Player) sender, new Location(world, Double.parseDouble(words[1]),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0));
            case "perm" -> ((Player) sender).getEffectivePermissions().add(new PermissionAttachmentInfo(words[1], true));
            case "tab" -> dispatch(sender, line.substring(4), true);
            case "wait" -> {
                for (int i = 20 * Integer.parseInt(words[1]); i > 0; i--) {
                    tick++;
                    List<Runnable> due = tasks.keySet().stream().filter(task -> tasks.get(task) <= tick).toList();
                    tasks.keySet().removeAll(due);
                    due.forEach(Runnable::run);
                }
            }
            default -> dispatch(sender, line, false);
        }
        String printed = out.toString();
        out.setLength(0);
        return printed;
    }

    /**
     * With tab, a trailing space gives an empty last argument.
     */
    private void dispatch(CommandSender sender, String line, boolean tab) {
        String[] words = line.split(" ", tab ? -1 : 0);
        String label = words[0].replace("/", "");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Command command = commands.get(label);
        if (command == null) {
            print("Unknown command: " + line);
        } else if (!tab) {
            command.executor.onCommand(sender, command, label, args);
        } else if (command.tabCompleter != null) {
            print("[" + sender.getName() + "] " + command.tabCompleter.onTabComplete(sender, command, label, args));
        }
    }

    private void move(Player player, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
        for (Listener listener : listeners) {
            // Every @EventHandler method is invoked with the move event, whatever event type it
            // declares, unlike Paper, which dispatches only to handlers of the matching event
            // class.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // The player always moves after the handlers, unlike Paper, where a cancelled move event
        // keeps the player in place.
        player.teleport(to);
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * The plugin argument is ignored and no task handle is returned, unlike Paper's scheduler,
     * which returns a BukkitTask.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(task, tick + delay);
    }

    public void print(String line) {
        out.append(line).append('\n');
    }
}
