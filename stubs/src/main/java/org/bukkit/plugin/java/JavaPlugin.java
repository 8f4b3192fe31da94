/* Stand-in for Bukkit's JavaPlugin: its name from plugin.yml, its commands and its default config. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    /** Set by the stand-in server from plugin.yml. */
    public String name;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String command) {
        // Returns any registered command, whereas Bukkit returns null for a command that another
        // plug-in owns.
        return Bukkit.getServer().commands.get(command);
    }

    /** Saves the jar's config.yml in plugins/NAME/ unless one is there. */
    public void saveDefaultConfig() {
        File config = new File("plugins/" + name + "/config.yml");
        if (!config.exists()) {
            config.getParentFile().mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, config.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
