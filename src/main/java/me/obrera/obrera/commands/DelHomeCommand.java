/*
 * Handles the delhome command: a player names one home, the HomeManager removes it and rewrites
 * the player's file, and the player is told whether that home existed. Tab completion offers the
 * player's own home names for the single argument.
 */
package me.obrera.obrera.commands;

import java.util.List;
import java.util.Map;

import me.obrera.obrera.ObreRaPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class DelHomeCommand implements CommandExecutor, TabCompleter {

    private final ObreRaPlugin plugin;

    public DelHomeCommand(ObreRaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Homes are keyed by player UUID, so console senders are turned away.
        if (!(sender instanceof Player p)) {
            plugin.sendMessage(sender, "player-only");
            return true;
        }

        if (args.length != 1) {
            plugin.sendMessage(p, "usage-delhome");
            return true;
        }

        String name = args[0];
        // False means no home had that exact name, and nothing is saved in that case.
        boolean ok = plugin.getHomeManager().deleteHome(p.getUniqueId(), name);
        if (!ok) {
            plugin.sendMessage(p, "home-not-found", Map.of("home", name));
            return true;
        }

        plugin.sendMessage(p, "home-deleted", Map.of("home", name));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if (!(sender instanceof Player p)) return List.of();

        // Only the first argument completes, and it returns every name regardless of the partial
        // text already typed.
        if (args.length == 1) {
            return plugin.getHomeManager().getHomeNames(p.getUniqueId());
        }

        return List.of();
    }
}
