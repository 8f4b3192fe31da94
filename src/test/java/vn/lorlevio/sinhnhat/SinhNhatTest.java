/*
 * Each test wipes plugins/, captures System.out, loads the plug-in into a fresh Server from the
 * test class path, feeds it console and player lines, and then checks the printed replies and the
 * YAML files written under plugins/SinhNhat. run() and check() both clear the capture first, so
 * each returns only the output of its own lines or ticks. Birthdays are set from the current date,
 * so the timed check always finds one due. Edits to config.yml take effect only after an "snr"
 * line reloads it. enable() must come before any run(), because run() uses the server that
 * enable() creates.
 */
package vn.lorlevio.sinhnhat;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in through the stand-in server, as console lines do, in target/server/. */
public class SinhNhatTest {
    /**
     * This path is relative, so it resolves in the working directory the tests run in. Every test
     * shares that directory, which is why start() wipes plugins/ first.
     */
    static final File CONFIG = new File("plugins/SinhNhat/config.yml");
    /**
     * Day and month each have two digits and a trailing space, so "/sn " + TODAY + YEAR reads as
     * day, month and year, and that birthday always falls on the day the test runs.
     */
    static final String TODAY = new SimpleDateFormat("dd MM ").format(new Date());
    /**
     * Used for ages: a birth year of YEAR - 20 makes the player turn 20 today.
     */
    static final int YEAR = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
    /**
     * Kept so restore() can put the real console output back after each test.
     */
    final PrintStream stdout = System.out;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @Before
    public void start() throws Exception {
        // The plug-in folder must not exist, so that saveDefaultConfig writes a fresh config from
        // the jar instead of keeping one left by an earlier test.
        delete(new File("plugins"));
        // Autoflush and UTF-8 let the Vietnamese text and "§" codes be read back exactly by run()
        // and check().
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    /**
     * Deletes depth first, because a folder can only be removed once it is empty. listFiles gives
     * null for a missing path or a plain file, so a missing plugins folder is fine. Failed deletes
     * return false and are ignored.
     */
    static void delete(File f) {
        File[] children = f.listFiles();
        for (File c : children == null ? new File[0] : children) {
            delete(c);
        }
        f.delete();
    }

    void enable() throws Exception {
        // Creating the Server also makes it what Bukkit.getServer() returns, so the plug-in's own
        // calls reach this instance.
        server = new Server();
        // The test class loader finds the plug-in's plugin.yml and config.yml on the class path,
        // so no jar is needed.
        server.load(getClass().getClassLoader());
    }

    String run(String... lines) throws Exception {
        // Clears the capture so the returned text holds only the output of these lines.
        out.reset();
        for (String line : lines) {
            // The false that handle returns for "stop" is ignored, so any lines after a stop still
            // run.
            server.handle(line);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** What one birthday check interval of the default config prints. */
    String check() {
        // The ticks run back to back without the main loop's sleep, so a whole interval takes no
        // real time.
        out.reset();
        for (int t = 0; t < 1200; t++) {
            server.tick();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void edit(String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
        // Fails when the default text is not found, so a changed default config cannot let a test
        // pass while testing nothing.
        assertTrue(text.contains(from));
        Files.write(CONFIG.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    static String data(String name) throws Exception {
        // The file name is the offline-mode UUID of the name, so a new Player with the same name
        // finds the file the plug-in wrote.
        File f = new File("plugins/SinhNhat/data/" + new Player(name).getUniqueId() + ".yml");
        // An empty string stands for "nothing saved", which lets tests compare with assertEquals.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void startMakesFoldersConfigAndCommands() throws Exception {
        enable();
        assertTrue(new File("plugins/SinhNhat/data").isDirectory());
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8).contains("max_edit: 1"));
        assertTrue(server.commands.keySet().containsAll(Arrays.asList("sn", "sinhnhat", "snr")));
        // The capture has not been reset since enable(), so it still holds the enable message.
        assertTrue(out.toString("UTF-8").contains("[CONSOLE] §aĐã bật plugin!"));
    }

    @Test
    public void startKeepsAnEditedConfig() throws Exception {
        CONFIG.getParentFile().mkdirs();
        // This config has only a few keys and a custom must_player text; that text being printed
        // proves enable kept the file instead of overwriting it.
        Files.write(CONFIG.toPath(), "check_birth_interval: 5\nmessages:\n  must_player: riêng\n".getBytes(StandardCharsets.UTF_8));
        enable();
        assertTrue(run("sn 1 2 2000").contains("[CONSOLE] riêng"));
    }

    @Test
    public void setBirthdayWithPermissionOrOp() throws Exception {
        enable();
        // "perm" grants the single node that the set command checks for.
        assertTrue(run("join Ann", "perm Ann sinhnhat.set", "Ann: /sn 5 9 2000").contains("[Ann] §aĐã lưu ngày sinh nhật"));
        // Day and month are stored zero-padded and quoted, so "5 9 2000" is saved as '05', '09'
        // and '2000'.
        assertTrue(data("Ann").contains("day: '05'\n  month: '09'\n  year: '2000'"));
        // /sinhnhat reaches the same command as /sn, and op counts as having every permission.
        assertTrue(run("join Bob", "op Bob", "Bob: /sinhnhat 12 11 1999").contains("[Bob] §aĐã lưu"));
        assertTrue(data("Bob").contains("day: '12'\n  month: '11'\n  year: '1999'"));
    }

    @Test
    public void setBirthdayErrors() throws Exception {
        enable();
        String console = run("sn 1 2 2000");
        assertTrue(console.contains("[CONSOLE] §cLệnh này chỉ dành cho người chơi!"));
        // This line is the plugin.yml usage, which the server sends only when the executor returns
        // false.
        assertTrue(console.contains("[CONSOLE] /sn <ngày> <tháng> <năm>"));
        assertTrue(run("join Ann", "Ann: /sn 1 2 2000").contains("[Ann] §cBạn không có quyền"));
        // This is sent outside run(), so its output is not checked.
        server.handle("op Ann");
        assertTrue(run("Ann: /sn 1 2").contains("[Ann] §eDùng: /sn"));
        // Too few numbers and a day of 32 both get the coloured usage reply, and neither is saved,
        // as the empty data on the next line shows.
        assertTrue(run("Ann: /sn 32 1 2000").contains("[Ann] §eDùng: /sn"));
        assertEquals("", data("Ann"));
    }

    @Test
    public void editLimits() throws Exception {
        enable();
        // The first set is not counted as an edit. With max_edit: 1, the change to "2 2 2000" is
        // allowed and the change to "3 3 2000" is refused.
        run("join Ann", "op Ann", "Ann: /sn 1 1 2000");
        assertTrue(run("Ann: /sn 2 2 2000").contains("[Ann] §aĐã lưu"));
        assertTrue(run("Ann: /sn 3 3 2000").contains("[Ann] §cBạn đã sửa ngày sinh nhật đủ số lần"));
        assertTrue(data("Ann").contains("day: '02'"));
        edit("can_edit_birth: true", "can_edit_birth: false");
        // The edited file has no effect until this reload.
        run("snr");
        assertTrue(run("Ann: /sn 4 4 2000").contains("[Ann] §cBạn không thể sửa ngày sinh nhật!"));
    }

    @Test
    public void reloadReadsTheEditedConfigOnlyWithPermission() throws Exception {
        enable();
        edit("'&cLệnh này chỉ dành cho người chơi!'", "mới");
        // Without the permission, Ann gets only the echo and a "/snr" reply, with no reload
        // message.
        assertEquals("Ann issued server command: /snr\n[Ann] /snr\n", run("join Ann", "Ann: /snr"));
        // The old message still shows, so Ann's /snr reloaded nothing.
        assertTrue(run("sn 1 2 2000").contains("[CONSOLE] §cLệnh này chỉ dành cho người chơi!"));
        assertTrue(run("snr").contains("[CONSOLE] §2Đã nạp lại mọi tập tin cấu hình!"));
        assertTrue(run("sn 1 2 2000").contains("[CONSOLE] mới"));
    }

    @Test
    public void birthdayRewardsOnceAYear() throws Exception {
        enable();
        // The birth year YEAR - 20 makes Ann 20 today, and that age shows in both the message and
        // the lore.
        run("join Ann", "op Ann", "Ann: /sn " + TODAY + (YEAR - 20));
        String rewards = check();
        assertTrue(rewards.contains("CONSOLE issued server command: /say §aChúc mừng sinh nhật Ann tròn 20 tuổi!"));
        assertTrue(rewards.contains("Ann issued server command: /me §dHôm nay là sinh nhật của tôi!"));
        // Slot 0 is used because Ann's inventory is empty.
        assertTrue(rewards.contains("Ann slot 0: CAKE x1 data 0 name §dBánh sinh nhật của Ann lore [§eChúc mừng 20 tuổi!] enchants {DURABILITY=1} flags [HIDE_ENCHANTS]"));
        // A second interval on the same day prints nothing, so the reward is not repeated.
        assertEquals("", check());
    }

    @Test
    public void birthdayRules() throws Exception {
        enable();
        // Ann is born this year, so she is 0 and gets nothing; Bob turns 1 and is rewarded.
        run("join Ann", "op Ann", "Ann: /sn " + TODAY + YEAR, "join Bob", "op Bob", "Bob: /sn " + TODAY + (YEAR - 1));
        for (Player p : server.getOnlinePlayers()) {
            // With every slot full, firstEmpty finds no slot and the cake has to be dropped.
            Arrays.fill(p.getInventory().slots, new ItemStack(Material.STONE, 1));
        }
        String rewards = check();
        assertFalse(rewards.contains("Ann"));
        assertTrue(rewards.contains("dropped at Bob's feet: CAKE x1"));
    }

    @Test
    public void foodIsFullOnTheBirthdayOnlyWhenTheConfigSaysSo() throws Exception {
        enable();
        // The default config has full_food_level off, so Ann's level stays at 5 on her birthday.
        assertTrue(run("join Ann", "op Ann", "Ann: /sn " + TODAY + 2000, "food Ann 5").contains("Ann food level: 5"));
        edit("full_food_level: false", "full_food_level: true");
        run("snr", "join Bob");
        // After the reload only Ann, who has her birthday today, is filled to 20; Bob, who has no
        // birthday set, keeps 5.
        assertTrue(run("food Ann 5", "food Bob 5").contains("Ann food level: 20\nBob food level: 5"));
    }

    @Test
    public void stopDisables() throws Exception {
        enable();
        // "stop" calls onDisable before handle returns false.
        assertTrue(run("stop").contains("[CONSOLE] §cĐã tắt plugin!"));
    }
}
