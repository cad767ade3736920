/*
 * Lists the calling player's home names in one message, or sends a separate message when there are
 * none.
 */
package me.obrera.obrera.commands;

import java.util.List;
import java.util.Map;

import me.obrera.obrera.ObreRaPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomesCommand implements CommandExecutor {

    private final ObreRaPlugin plugin;

    public HomesCommand(ObreRaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            plugin.sendMessage(sender, "player-only");
            return true;
        }

        // Reads the player's file on first use and the cache after that.
        List<String> homes = plugin.getHomeManager().getHomeNames(p.getUniqueId());
        if (homes.isEmpty()) {
            plugin.sendMessage(p, "homes-none");
            return true;
        }

        // The names follow map order, not sorted order. With homes a and b, %count% becomes 2 and
        // %homes% holds both names joined by a comma and a space.
        plugin.sendMessage(p, "homes-list",
                Map.of("count", String.valueOf(homes.size()),
                        "homes", String.join(", ", homes)));
        return true;
    }
}
