/*
 * Stand-in for a Bukkit server, not a real one. It loads each plugins/*.jar from its plugin.yml,
 * runs scheduled tasks on its main thread at 20 ticks a second and reads console lines (listed in
 * the README). It is also the plugin manager and the scheduler.
 */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    public final World world = new World();
    final CommandSender console = new CommandSender("CONSOLE", true);
    final Map<String, Player> players = new LinkedHashMap<>();
    final List<JavaPlugin> plugins = new ArrayList<>();
    final List<Object[]> handlers = new ArrayList<>(); // priority, listener, method
    final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // next tick, period
    long tick;

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
        }
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            for (Scanner in = new Scanner(System.in, "UTF-8"); in.hasNextLine(); ) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.currentTimeMillis();
            for (String line; (line = lines.poll()) != null; ) {
                if (!server.handle(line)) {
                    return;
                }
            }
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    /** Reads plugin.yml through the plugin's class loader, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) yml.get("name");
        Map<String, Map<String, String>> cmds = (Map<String, Map<String, String>>) yml.get("commands");
        for (String c : cmds == null ? Collections.<String>emptySet() : cmds.keySet()) {
            // Only the name and usage are read here, so aliases, permissions and descriptions in
            // plugin.yml have no effect, unlike on Bukkit.
            commands.put(c, new Command(c, cmds.get(c) == null ? "" : cmds.get(c).getOrDefault("usage", "")));
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** One console line; false once the server has stopped. */
    public boolean handle(String line) throws Exception {
        String[] w = line.trim().split(" +");
        String name = w[0].endsWith(":") ? w[0].substring(0, w[0].length() - 1) : w.length > 1 ? w[1] : "";
        Player p = players.get(name);
        if (line.trim().equals("stop")) {
            for (JavaPlugin plugin : plugins) {
                plugin.onDisable();
            }
            return false;
        } else if (w[0].equals("join")) {
            players.put(name, new Player(name));
        } else if (p == null && w[0].matches("op|perm|food|.*:")) {
            System.out.println("No player " + name);
        } else if (w[0].equals("op")) {
            p.op = true;
        } else if (w[0].equals("perm")) {
            p.permissions.add(w[2]);
        } else if (w[0].equals("food")) {
            FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, Integer.parseInt(w[2]));
            callEvent(e);
            System.out.println(name + " food level: " + e.getFoodLevel());
        } else if (w[0].endsWith(":")) {
            dispatchCommand(p, line.substring(line.indexOf('/') + 1).trim());
        } else if (!w[0].isEmpty()) {
            dispatchCommand(console, line.trim());
        }
        return true;
    }

    /** Runs the tasks that are due. */
    public void tick() {
        tick++;
        for (Map.Entry<Runnable, long[]> t : tasks.entrySet()) {
            if (t.getValue()[0] <= tick) {
                t.getValue()[0] = tick + t.getValue()[1];
                t.getKey().run();
            }
        }
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        System.out.println(sender.name + " issued server command: /" + line);
        String[] w = line.split(" +");
        Command cmd = commands.get(w[0].toLowerCase());
        if (cmd == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        if (!cmd.executor.onCommand(sender, cmd, w[0], Arrays.copyOfRange(w, 1, w.length)) && !cmd.usage.isEmpty()) {
            sender.sendMessage(cmd.usage.replace("<command>", w[0]));
        }
        return true;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // getMethods sees only public methods, whereas Bukkit also registers private handler
        // methods.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h != null) {
                handlers.add(new Object[] {h.priority(), listener, m});
            }
        }
        handlers.sort(Comparator.comparing(h -> (EventPriority) h[0]));
    }

    /** Hands the event to each handler whose parameter takes it, lowest priority first. */
    public void callEvent(Object event) throws Exception {
        for (Object[] h : handlers) {
            Method m = (Method) h[2];
            if (m.getParameterTypes()[0].isInstance(event)) {
                // ignoreCancelled is not checked, and a handler's exception propagates to the
                // caller, whereas Bukkit logs it and carries on.
                m.invoke(h[1], event);
            }
        }
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // The id is just the number of tasks, and scheduling the same Runnable twice overwrites
        // its entry; Bukkit gives every task its own id and runs each one.
        tasks.put(task, new long[] {tick + delay, period});
        return tasks.size();
    }
}
