/* Stand-in for Bukkit's FileConfiguration: values under dotted paths, saved as YAML by SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    final Map<String, Object> map;

    FileConfiguration(Map<String, Object> map) {
        this.map = map;
    }

    Object get(String path) {
        Object o = map;
        for (String key : path.split("\\.")) {
            o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> m = map;
        String[] keys = path.split("\\.");
        for (int k = 0; k < keys.length - 1; k++) {
            if (!(m.get(keys[k]) instanceof Map)) {
                m.put(keys[k], new LinkedHashMap<String, Object>());
            }
            m = (Map<String, Object>) m.get(keys[k]);
        }
        // A null value is stored as a null entry here, whereas Bukkit removes the key.
        m.put(keys[keys.length - 1], value);
    }

    /** Any value as text; null when nothing is set. */
    public String getString(String path) {
        Object o = get(path);
        return o == null ? null : o.toString();
    }

    public int getInt(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) {
            for (Object v : (List<?>) o) {
                // Every element is kept, including null as "null", whereas Bukkit keeps only
                // strings, numbers, booleans and characters.
                list.add(String.valueOf(v));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public FileConfiguration getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof Map ? new FileConfiguration((Map<String, Object>) o) : null;
    }

    /** The keys of this section's top level; the plug-in asks for no deeper ones. */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, out);
        }
    }
}
