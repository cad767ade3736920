// Stand-in for Paper's API: a position in a world.
package org.bukkit;

public record Location(World world, double x, double y, double z, float yaw, float pitch) {

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }
}
