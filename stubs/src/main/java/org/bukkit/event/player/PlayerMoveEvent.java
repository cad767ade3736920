// Stand-in for Paper's API: a player about to move.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public record PlayerMoveEvent(Player player, Location from, Location to) {

    public Player getPlayer() {
        return player;
    }

    public boolean hasChangedBlock() {
        return Math.floor(from.getX()) != Math.floor(to.getX()) || Math.floor(from.getY()) != Math.floor(to.getY())
                || Math.floor(from.getZ()) != Math.floor(to.getZ());
    }
}
