/* Stand-in for Bukkit's YamlConfiguration: SnakeYAML reads the file. */
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** An empty configuration when the file is missing or empty, as on a server. */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Malformed YAML throws out of this method here, whereas Bukkit logs it and returns an
            // empty configuration.
            map = new Yaml().load(in);
        } catch (IOException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
    }
}
