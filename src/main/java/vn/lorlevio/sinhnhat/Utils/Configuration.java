/*
 * Holds the config in the static config field shared by the other classes; load replaces it by
 * re-reading config.yml.
 */
package vn.lorlevio.sinhnhat.Utils;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {
    public static FileConfiguration config;
    public static void loadConfigFile() {
        File d = new File("plugins/SinhNhat/config.yml");
        config = YamlConfiguration.loadConfiguration(d);
    }
    public static void load() {
        loadConfigFile();
    }
}
