// Stand-in for Paper's API: static access to the last stand-in server started.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }
}
