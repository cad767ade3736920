package me.obrera.obrera.home;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * A saved home: its name and a position whose world is kept by name.
 */
public record Home(String name, String world, double x, double y, double z, float yaw, float pitch) {

    public Home(String name, Location location) {
        this(name, location.getWorld().getName(), location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch());
    }

    public Location toLocation() {
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }
}
