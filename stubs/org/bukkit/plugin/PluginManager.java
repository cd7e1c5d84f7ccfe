// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/** Loads, enables and disables plug-ins, and hands each event to the listeners that take it. */
public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public JavaPlugin loadPlugin(URL description, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(description, pluginsFolder);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(Plugin plugin) {
        Server.run("enabling " + plugin.getName(), plugin::onEnable);
    }

    public void disablePlugin(Plugin plugin) {
        Server.run("disabling " + plugin.getName(), plugin::onDisable);
        handlers.removeIf(handler -> handler.plugin() == plugin);
        BukkitRunnable.cancelAll(plugin);
    }

    /**
     * Registers even when the plug-in is not enabled, whereas Bukkit throws an
     * IllegalPluginAccessException in that case.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Object event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // Listeners run in registration order, whereas Bukkit orders them by EventPriority.
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    Server.report("a listener of " + handler.plugin().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
