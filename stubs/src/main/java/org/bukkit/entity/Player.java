// Stand-in for Paper's API: a player, with the offline-mode UUID of its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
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
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location to) {
        location = to;
        server.print("[" + getName() + "] now at " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " "
                + to.getZ());
        return true;
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions;
    }
}
