/*
 * Plugin entry point. On enable it stores the instance, creates the plugin and data folders,
 * copies the bundled config and loads it. It then wires the three commands, the birthday scheduler
 * and the food listener. The config has to load before CheckBirth is built, because its schedule
 * reads the interval.
 */
package vn.lorlevio.sinhnhat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import vn.lorlevio.sinhnhat.Listeners.onFoodChange;
import vn.lorlevio.sinhnhat.Schedulers.CheckBirth;
import vn.lorlevio.sinhnhat.Utils.Cmd;
import vn.lorlevio.sinhnhat.Utils.Configuration;
import vn.lorlevio.sinhnhat.Utils.Files;
import vn.lorlevio.sinhnhat.Utils.Strings;

public final class SinhNhat extends JavaPlugin {
    public static SinhNhat plugin;
    public void onEnable() {
        // Set first because CheckBirth schedules its task with this instance.
        plugin = this;
        this.saveDefaultConfig();
        File f = new File("plugins/SinhNhat/");
        if(!f.exists()) {
            f.mkdirs();
        }
        File fd = new File("plugins/SinhNhat/data/");
        if(!fd.exists()) {
            fd.mkdirs();
        }
        Files.setFileFromJar("/config.yml", "plugins/SinhNhat/config.yml");
        Configuration.load();
        Strings.sendSender("&aĐã bật plugin!");
        this.getCommand("sn").setExecutor(new Cmd());
        this.getCommand("snr").setExecutor(new Cmd());
        this.getCommand("sinhnhat").setExecutor(new Cmd());
        new CheckBirth();
        Bukkit.getServer().getPluginManager().registerEvents(new onFoodChange(), this);
    }

    public void onDisable() {
        Strings.sendSender("&cĐã tắt plugin!");
    }
}
