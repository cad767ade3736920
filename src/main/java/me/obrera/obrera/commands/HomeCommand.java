/*
 * Runs /home for players: once the sender and the single argument pass, it looks the home up,
 * marks the player as teleporting in the plugin, and schedules the teleport for the configured
 * number of seconds later. TeleportMoveListener can clear that mark while the player waits, so the
 * scheduled task checks the mark again before doing anything. Completion answers from the plugin's
 * home manager with the player's home names.
 */
package me.obrera.obrera.commands;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.obrera.obrera.ObreRaPlugin;
import me.obrera.obrera.home.Home;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /home <name>, teleporting after a delay, and suggests the player's own home names.
 */
public class HomeCommand implements CommandExecutor, TabCompleter {

    private final ObreRaPlugin plugin;

    public HomeCommand(ObreRaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.sendMessage(sender, "player-only");
            return true;
        }

        if (args.length != 1) {
            plugin.sendMessage(p, "usage-home");
            return true;
        }

        String name = args[0];
        UUID uuid = p.getUniqueId();
        Home home = plugin.getHomeManager().getHome(uuid, name);
        if (home == null) {
            plugin.sendMessage(p, "home-not-found", Map.of("home", name));
            return true;
        }

        int delay = plugin.getTeleportDelay();
        // The mark is set before the task is scheduled, so a block change during the wait can
        // already clear it.
        plugin.addTeleporting(uuid);
        plugin.sendMessage(p, "teleport-start", Map.of("home", name, "delay", String.valueOf(delay)));
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // A cleared mark means the move listener cancelled this teleport, so the task ends
            // quietly. Removing the mark before teleporting means later moves no longer count as
            // cancelling.
            if (!plugin.isTeleporting(uuid)) return;
            plugin.removeTeleporting(uuid);
            p.teleport(home.toLocation());
            plugin.sendMessage(p, "teleport-success", Map.of("home", name));
        }, delay * 20L);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        // Only the first argument is completed. "tab /home base " splits into args ["base", ""],
        // so the list comes back empty.
        if (!(sender instanceof Player p) || args.length != 1) return List.of();
        return plugin.getHomeManager().getHomeNames(p.getUniqueId());
    }
}
