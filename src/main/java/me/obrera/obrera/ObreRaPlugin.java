/*
 * Bootstraps the home plugin and acts as the shared hub its commands call back into. On enable it
 * writes the default config, makes sure the data folder exists and builds the HomeManager. Only
 * after that does it wire up the commands and the move listener, so the manager is ready before
 * any command can reach it. It also keeps an in-memory set of player UUIDs marked as teleporting,
 * exposes the teleport settings from config, and formats every player-facing message from config
 * templates.
 */
package me.obrera.obrera;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.obrera.obrera.commands.DelHomeCommand;
import me.obrera.obrera.commands.HomeCommand;
import me.obrera.obrera.commands.HomesCommand;
import me.obrera.obrera.commands.SetHomeCommand;
import me.obrera.obrera.home.HomeManager;
import me.obrera.obrera.listeners.TeleportMoveListener;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class ObreRaPlugin extends JavaPlugin {

    private HomeManager homeManager;
    /**
     * This set is not persisted and starts empty on each enable. It changes only through
     * addTeleporting and removeTeleporting.
     */
    private final Set<UUID> teleporting = new HashSet<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Runs before the HomeManager is built, because that manager reads and writes per-player
        // files in this data subfolder.
        createDataFolder();
        homeManager = new HomeManager(this);

        registerCommands();
        getServer().getPluginManager().registerEvents(
                new TeleportMoveListener(this),
                this
        );

        getLogger().info("ObreRa enabled!");
    }

    private void createDataFolder() {
        File folder = new File(getDataFolder(), "data");
        if (!folder.exists()) folder.mkdirs();
    }

    private void registerCommands() {
        // One instance each, because the same object serves as both executor and tab completer for
        // its command.
        HomeCommand homeCommand = new HomeCommand(this);
        DelHomeCommand delHomeCommand = new DelHomeCommand(this);

        getCommand("sethome").setExecutor(new SetHomeCommand(this));

        getCommand("home").setExecutor(homeCommand);
        getCommand("home").setTabCompleter(homeCommand);

        getCommand("delhome").setExecutor(delHomeCommand);
        getCommand("delhome").setTabCompleter(delHomeCommand);

        getCommand("homes").setExecutor(new HomesCommand(this));
    }

    public HomeManager getHomeManager() {
        return homeManager;
    }

    public int getTeleportDelay() {
        return getConfig().getInt("teleport-delay", 3);
    }

    public boolean isTeleportCancelOnMove() {
        return getConfig().getBoolean("teleport-cancel-on-move", true);
    }

    public void addTeleporting(UUID uuid) {
        teleporting.add(uuid);
    }

    public void removeTeleporting(UUID uuid) {
        teleporting.remove(uuid);
    }

    public boolean isTeleporting(UUID uuid) {
        return teleporting.contains(uuid);
    }

    /**
     *
     * Wygodna metoda do wysyłania MiniMessage.
     * %prefix% oraz przekazane placeholdery są automatycznie podstawiane.
     */
    public void sendMessage(CommandSender target, String key) {
        sendMessage(target, key, Collections.emptyMap());
    }

    public void sendMessage(CommandSender target, String key, Map<String, String> placeholders) {
        // A missing key yields an empty template rather than null, so the replace calls below
        // never see null.
        String msg = getConfig().getString("messages." + key, "");
        String prefix = getConfig().getString("messages.prefix", "");

        // Najpierw prefix
        msg = msg.replace("%prefix%", prefix);

        // Domyślny placeholder %player%
        Map<String, String> ph = new HashMap<>(placeholders);
        // The placeholders are copied into ph above because callers pass immutable Map.of maps,
        // which would reject putIfAbsent. A player value supplied by the caller wins over the
        // sender's name.
        ph.putIfAbsent("player", target.getName());

        // Podstawienie wszystkich %placeholder%
        for (Map.Entry<String, String> entry : ph.entrySet()) {
            // Values are tag-escaped so that player-typed text, such as a home name, prints
            // literally, while the template and the prefix keep their MiniMessage formatting.
            // Because the prefix is inserted first, any placeholders inside it are filled here
            // too.
            msg = msg.replace("%" + entry.getKey() + "%", MiniMessage.miniMessage().escapeTags(entry.getValue()));
        }

        target.sendRichMessage(msg);
    }
}
