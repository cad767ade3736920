/*
 * Keeps each player's named homes in a YAML file named by their UUID under the data folder, with a
 * lazily filled in-memory cache in front. Every public method goes through load, which reads the
 * file once per UUID and afterwards returns the same cached map. Edits therefore change that map
 * directly, and save then rewrites the file from it. setHome enforces a per-player limit computed
 * from config and permissions, where -1 means unlimited.
 */
package me.obrera.obrera.home;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.obrera.obrera.ObreRaPlugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class HomeManager {

    private final ObreRaPlugin plugin;
    private final File dataFolder;
    /**
     * Entries are never evicted, so each player's homes stay in memory from first access onward.
     */
    private final Map<UUID, Map<String, Home>> cache = new HashMap<>();

    public HomeManager(ObreRaPlugin plugin) {
        this.plugin = plugin;
        this.dataFolder = new File(plugin.getDataFolder(), "data");
    }

    private File getFile(UUID uuid) {
        return new File(dataFolder, uuid + ".yml");
    }

    private Map<String, Home> load(UUID uuid) {
        // Returns the live cached map, not a copy, so any caller that changes it changes the
        // cache.
        if (cache.containsKey(uuid)) return cache.get(uuid);

        File file = getFile(uuid);
        Map<String, Home> homes = new HashMap<>();
        if (file.exists()) {
            YamlConfiguration cfg = new YamlConfiguration();
            // A space separator lets home names contain dots, which the default separator would
            // split into nested sections. save must use the same separator.
            cfg.options().pathSeparator(' ');
            try {
                cfg.load(file);
            } catch (Exception e) {
                // A failed load is only logged. The cache still receives a map, so the file is not
                // retried for this UUID.
                plugin.getLogger().severe("Cannot load " + file + ": " + e);
            }
            ConfigurationSection sec = cfg.getConfigurationSection("homes");
            if (sec != null) {
                for (String key : sec.getKeys(false)) {
                    // Missing numeric keys read as 0 through getDouble's default.
                    String world = sec.getString(key + " world");
                    double x = sec.getDouble(key + " x");
                    double y = sec.getDouble(key + " y");
                    double z = sec.getDouble(key + " z");
                    float yaw = (float) sec.getDouble(key + " yaw");
                    float pitch = (float) sec.getDouble(key + " pitch");
                    homes.put(key, new Home(key, world, x, y, z, yaw, pitch));
                }
            }
        }
        cache.put(uuid, homes);
        return homes;
    }

    /**
     * Rewrites the whole file from the map, so removed homes disappear from disk. Paths split on
     * spaces, as names may hold dots. A failed write throws.
     */
    private void save(UUID uuid, Map<String, Home> homes) {
        File file = getFile(uuid);
        YamlConfiguration cfg = new YamlConfiguration();
        cfg.options().pathSeparator(' ');
        for (Map.Entry<String, Home> entry : homes.entrySet()) {
            Home h = entry.getValue();
            cfg.set("homes " + entry.getKey() + " world", h.world());
            cfg.set("homes " + entry.getKey() + " x", h.x());
            cfg.set("homes " + entry.getKey() + " y", h.y());
            cfg.set("homes " + entry.getKey() + " z", h.z());
            cfg.set("homes " + entry.getKey() + " yaw", h.yaw());
            cfg.set("homes " + entry.getKey() + " pitch", h.pitch());
        }
        try {
            cfg.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        cache.put(uuid, homes);
    }

    public Home getHome(UUID uuid, String name) {
        return load(uuid).get(name);
    }

    public List<String> getHomeNames(UUID uuid) {
        // A fresh list, so callers may change it without touching the cache.
        return new ArrayList<>(load(uuid).keySet());
    }

    public boolean deleteHome(UUID uuid, String name) {
        Map<String, Home> homes = load(uuid);
        if (!homes.containsKey(name)) return false;
        homes.remove(name);
        save(uuid, homes);
        return true;
    }

    public boolean setHome(Player player, String name) {
        UUID uuid = player.getUniqueId();
        Map<String, Home> homes = load(uuid);
        boolean exists = homes.containsKey(name);

        int max = getMaxHomes(player);
        // A new name is refused once the count reaches max. With max 3 and three homes, a fourth
        // name fails, but re-setting an existing name succeeds.
        if (!exists && max != -1 && homes.size() >= max) {
            return false;
        }

        homes.put(name, new Home(name, player.getLocation()));
        save(uuid, homes);
        return true;
    }

    /**
     * Returns the largest of the configured default and every granted "obrera.limit.N"
     * permission. With a default of 3, obrera.limit.10 gives 10.
     */
    public int getMaxHomes(Player player) {
        int limit = plugin.getConfig().getInt("default-max-homes");

        for (PermissionAttachmentInfo perm : player.getEffectivePermissions()) {
            // Only permissions granted as true count; negated ones are skipped.
            if (!perm.getValue()) continue;
            if (!perm.getPermission().startsWith("obrera.limit.")) continue;
            try {
                // For obrera.limit.10 the split gives obrera, limit and 10, so index 2 is parsed.
                // A non-numeric tail throws and is ignored.
                int val = Integer.parseInt(perm.getPermission().split("\\.")[2]);
                // An unlimited default of -1 is kept as it is. Because the larger value wins, a
                // granted value below the current limit never lowers it.
                if (limit != -1) limit = Math.max(limit, val);
            } catch (Exception ignored) {
            }
        }
        return limit;
    }
}
