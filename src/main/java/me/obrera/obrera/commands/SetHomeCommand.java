/*
 * Saves the player's current location under the given name through the HomeManager. It replies
 * with a confirmation or, when the home limit blocks the save, with the player's limit.
 */
package me.obrera.obrera.commands;

import java.util.Map;

import me.obrera.obrera.ObreRaPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor {

    private final ObreRaPlugin plugin;

    public SetHomeCommand(ObreRaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.sendMessage(sender, "player-only");
            return true;
        }

        if (args.length != 1) {
            plugin.sendMessage(p, "usage-sethome");
            return true;
        }

        String name = args[0];
        // Reusing an existing name overwrites that home and is never blocked by the limit.
        boolean ok = plugin.getHomeManager().setHome(p, name);
        if (!ok) {
            // Recomputed here only for the message; an unlimited player (-1) never reaches this
            // branch.
            int max = plugin.getHomeManager().getMaxHomes(p);
            plugin.sendMessage(p, "limit-reached", Map.of("limit", String.valueOf(max)));
            return true;
        }

        plugin.sendMessage(p, "home-set", Map.of("home", name));
        return true;
    }
}
