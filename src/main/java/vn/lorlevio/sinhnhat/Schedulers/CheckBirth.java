/*
 * Runs the yearly birthday reward. A repeating sync task scans online players and uses isBirthday
 * to pick who is due. For each such player it records the current year as lastbirth in the data
 * file, runs console and player commands, and gives configured items, with {player} and {time}
 * (the age) filled in. isBirthday reads the same file the task writes, so saving lastbirth before
 * rewarding makes later checks in that year return false. The task starts when the constructor
 * runs and repeats every check_birth_interval ticks.
 */
package vn.lorlevio.sinhnhat.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

import vn.lorlevio.sinhnhat.SinhNhat;
import vn.lorlevio.sinhnhat.Utils.Configuration;
import vn.lorlevio.sinhnhat.Utils.Strings;

public class CheckBirth {
    /**
     * True only if the data file exists, birth.day and birth.month equal today's zero-padded day
     * and month, birth.year is positive and below the current year, and lastbirth is below the
     * current year; e.g. born 05/03/2000, today 05/03/2024, lastbirth 2023 gives true, and once
     * lastbirth is 2024 it gives false.
     */
    public static Boolean isBirthday(Player p) {
        Date dn = new Date();
        String cd = new SimpleDateFormat("dd").format(dn);
        String cm = new SimpleDateFormat("MM").format(dn);
        String cy = new SimpleDateFormat("yyyy").format(dn);
        File f = new File("plugins/SinhNhat/data/"+p.getUniqueId().toString()+".yml");
        if(f.exists()) {
            FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
            if(!fc.getString("birth.day").equals(cd) || !fc.getString("birth.month").equals(cm) || Integer.parseInt(fc.getString("birth.year")) <= 0) {
                return false;
            }
            else {
                // A birth year equal to or after the current year gives no reward, so no age of
                // zero or below reaches {time}.
                if(Integer.parseInt(cy) <= Integer.parseInt(fc.getString("birth.year"))) return false;
                else {
                    // only once per year: skip if already celebrated this year
                    if(Integer.parseInt(cy) <= Integer.parseInt(fc.getString("lastbirth"))) {
                        return false;
                    }
                    else return true;
                }
            }
        }
        else return false;
    }
    public CheckBirth() {
        // Delay and period both come from check_birth_interval, read once here; a reload through
        // snr does not reschedule.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(SinhNhat.plugin, new Runnable() {
            public void run() {
                for(Player p : Bukkit.getServer().getOnlinePlayers()) {
                    if(isBirthday(p)) {
                        Date dn = new Date();
                        String cy = new SimpleDateFormat("yyyy").format(dn);
                        File f = new File("plugins/SinhNhat/data/"+p.getUniqueId().toString()+".yml");
                        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
                        // The next scan this year sees lastbirth equal to the current year and
                        // skips the player; rewards follow the save, so a failed save skips them.
                        fc.set("lastbirth", cy);
                        try {
                            fc.save(f);
                            // A birth year 20 below the current year gives {time} 20.
                            int age = Integer.parseInt(cy) - Integer.parseInt(fc.getString("birth.year"));
                            // Console commands run as the console sender, while player commands
                            // run as the player with that player's permissions.
                            for (String cmd : Configuration.config.getStringList("if_birthday.console")) {
                                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Strings.reword(cmd.replace("{player}", p.getName()).replace("{time}", Integer.toString(age))));
                            }
                            for (String cmd : Configuration.config.getStringList("if_birthday.player")) {
                                Bukkit.getServer().dispatchCommand(p, Strings.reword(cmd.replace("{player}", p.getName()).replace("{time}", Integer.toString(age))));
                            }
                            // Each key under if_birthday.item is one gift, shaped by its id,
                            // amount, name, lore, enchant, data and hideEnchant subkeys.
                            if(Configuration.config.getConfigurationSection("if_birthday.item") != null) {
                                for (String item : Configuration.config.getConfigurationSection("if_birthday.item").getKeys(false)) {
                                    int id = Configuration.config.getInt("if_birthday.item." + item + ".id");
                                    int amount = Configuration.config.getInt("if_birthday.item." + item + ".amount");
                                    ItemStack i = new ItemStack(Material.getMaterial(id), amount);
                                    ItemMeta im = i.getItemMeta();
                                    MaterialData md = i.getData();
                                    // Defaults to 0 when no data subkey is set; a configured value
                                    // is cast to byte.
                                    byte data = 0;
                                    List<String> lores = new ArrayList<String>();
                                    List<String> enchants = new ArrayList<String>();
                                    if (Configuration.config.getString("if_birthday.item." + item + ".name") != null) {
                                        im.setDisplayName(Strings.reword(Configuration.config.getString("if_birthday.item." + item + ".name").replace("{player}", p.getName()).replace("{time}", Integer.toString(age))));
                                    }
                                    if (Configuration.config.isSet("if_birthday.item." + item + ".lore")) {
                                        lores = Configuration.config.getStringList("if_birthday.item." + item + ".lore");
                                    }
                                    if (Configuration.config.isSet("if_birthday.item." + item + ".enchant")) {
                                        enchants = Configuration.config.getStringList("if_birthday.item." + item + ".enchant");
                                    }
                                    if (Configuration.config.isSet("if_birthday.item." + item + ".data")) {
                                        data = (byte) Configuration.config.getInt("if_birthday.item." + item + ".data");
                                    }
                                    md.setData(data);
                                    i.setData(md);
                                    List<String> clores = new ArrayList<String>();
                                    for (String l : lores) {
                                        clores.add(Strings.reword(l).replace("{player}", p.getName()).replace("{time}", Integer.toString(age)));
                                    }
                                    // Lore is set only when at least one line is configured.
                                    if (clores.size() > 0) {
                                        im.setLore(clores);
                                    }
                                    // enchant entries are written as "NAME-LEVEL"
                                    for (String enchant : enchants) {
                                        String[] enchantArray = enchant.split("-");
                                        // Names are upper-cased, so "durability-3" gives
                                        // DURABILITY at level 3; the true flag lets a level pass
                                        // the enchantment's normal maximum.
                                        Enchantment ench = Enchantment.getByName(enchantArray[0].toUpperCase());
                                        int level = Integer.parseInt(enchantArray[1]);
                                        im.addEnchant(ench, level, true);
                                    }
                                    if (Configuration.config.isSet("if_birthday.item." + item + ".hideEnchant")) {
                                        if (Configuration.config.getBoolean("if_birthday.item." + item + ".hideEnchant")) {
                                            im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                        }
                                    }
                                    i.setItemMeta(im);
                                    // firstEmpty returns -1 when no slot is free, and the gift is
                                    // then dropped at the player's feet.
                                    int slot = p.getInventory().firstEmpty();
                                    if (slot == -1) {
                                        p.getWorld().dropItemNaturally(p.getLocation(), i);
                                    } else {
                                        p.getInventory().setItem(slot, i);
                                    }
                                }
                            }
                        } catch(IOException e) {
                            // With lastbirth unsaved, isBirthday stays true and the whole reward
                            // is tried again on the next run.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, Configuration.config.getInt("check_birth_interval"), Configuration.config.getInt("check_birth_interval"));
    }
}
