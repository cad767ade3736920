package me.obrera.obrera.listeners;

import java.util.UUID;

import me.obrera.obrera.ObreRaPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Cancels a pending /home teleport when the player moves to another block, if
 * teleport-cancel-on-move is on.
 */
public class TeleportMoveListener implements Listener {

    private final ObreRaPlugin plugin;

    public TeleportMoveListener(ObreRaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (!plugin.isTeleportCancelOnMove() || !plugin.isTeleporting(uuid) || !event.hasChangedBlock()) return;
        plugin.removeTeleporting(uuid);
        plugin.sendMessage(event.getPlayer(), "teleport-cancelled");
    }
}
