// Stand-in for Paper's API: a player, with a UUID made from its name.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player extends CommandSender {

    private final Set<PermissionAttachmentInfo> permissions = new HashSet<>();
    private Location location;

    public Player(Server server, String name, Location location) {
        super(server, name);
        this.location = location;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Unlike Paper, fires no teleport event, returns nothing, and prints the new position.
     */
    public void teleport(Location to) {
        location = to;
        server.print("[" + getName() + "] now at " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " "
                + to.getZ());
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions;
    }
}
