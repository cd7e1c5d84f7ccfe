// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();

    void onDisable();
}
