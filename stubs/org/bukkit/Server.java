// Stand-in for a game server, written for this project: a console that loads the plug-in, runs its
// commands, events and tasks on one thread at 20 ticks a second, and prints what players receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50);
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = message -> System.out.println("[console] " + message);
    private final Map<String, Player> online = new LinkedHashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Returns a copy that later joins and quits do not change, whereas Bukkit's getOnlinePlayers
     * returns a view of the online players.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * Only the whole name, in any letter case, finds a player here, whereas Bukkit's getPlayer
     * also matches a player by the start of the name.
     */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    /** Takes the player offline. */
    public void quit(Player player) {
        online.remove(player.getName().toLowerCase());
    }

    /** Runs what a plug-in handed to the server; an exception is printed and the server goes on. */
    public static void run(String what, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            report(what, e);
        }
    }

    public static void report(String what, Throwable e) {
        System.out.println("[server] " + what + " threw " + e + " (trace on standard error)");
        e.printStackTrace();
    }

    /** Loads the plugin.yml on the class path, enables its plug-in, then serves the lines of standard input until stop. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        JavaPlugin plugin = server.pluginManager.loadPlugin(
                Server.class.getClassLoader().getResource("plugin.yml"), new File("server/plugins"));
        server.pluginManager.enablePlugin(plugin);
        System.out.println("[server] ready: login NAME, ping, stop, or a command such as " + plugin.getName());
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime() + TICK_NANOS;
        for (;;) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == null) {
                BukkitRunnable.tick();
                nextTick += TICK_NANOS;
            } else if (line.trim().equals("stop")) {
                break;
            } else {
                run("the command '" + line.trim() + "'", () -> server.serve(plugin, line.trim().split("\\s+")));
            }
        }
        server.pluginManager.disablePlugin(plugin);
        System.out.println("[server] stopped");
    }

    private void serve(JavaPlugin plugin, String[] words) {
        if (words[0].equals("login") && words.length == 2) {
            Player player = new Player(words[1]);
            PlayerLoginEvent login = new PlayerLoginEvent(player);
            pluginManager.callEvent(login);
            if (!login.isAllowed()) {
                System.out.println("[server] " + player.getName() + " may not join: " + login.getKickMessage());
                return;
            }
            online.put(player.getName().toLowerCase(), player);
            System.out.println("[server] " + player.getName() + " joined");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("ping") && words.length == 1) {
            ServerListPingEvent ping = new ServerListPingEvent("A stand-in server", 20);
            pluginManager.callEvent(ping);
            System.out.println("[server] motd: " + ping.getMotd() + "; max players: " + ping.getMaxPlayers());
        } else if (!words[0].isEmpty()
                && !plugin.runCommand(console, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            System.out.println("[server] unknown command: " + words[0]);
        }
    }
}
