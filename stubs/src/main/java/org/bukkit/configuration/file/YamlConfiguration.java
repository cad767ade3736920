// Stand-in for Paper's API: a YAML file, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException missing) {
        }
        return config;
    }

    /** In Paper, an options object; here the configuration itself. */
    public YamlConfiguration options() {
        return this;
    }

    public void pathSeparator(char separator) {
        this.separator = separator;
    }

    public void load(File file) throws IOException {
        Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
        if (loaded != null) map.putAll(loaded);
    }

    public void save(File file) throws IOException {
        // Uses SnakeYAML's default dump, so inner maps come out in flow form like {x: 1.5},
        // whereas Paper writes block style.
        Files.writeString(file.toPath(), new Yaml().dump(map));
    }
}
