// Stand-in for Paper's API: a player about to move.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public record PlayerMoveEvent(Player getPlayer, Location from, Location to) {

    public boolean hasChangedBlock() {
        return Math.floor(from.getX()) != Math.floor(to.getX()) || Math.floor(from.getY()) != Math.floor(to.getY())
                || Math.floor(from.getZ()) != Math.floor(to.getZ());
    }
}
