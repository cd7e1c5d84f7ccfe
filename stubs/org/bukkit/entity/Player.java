// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** A player: what it receives is printed on standard output behind its name. */
public class Player implements CommandSender {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("(sound " + sound + ", volume " + volume + ", pitch " + pitch + ")");
    }

    public void sendTitle(String title, String subtitle) {
        sendMessage("(title) " + title + " / " + subtitle);
    }

    /**
     * No kick or quit event is called here, unlike Bukkit.
     */
    public void kickPlayer(String message) {
        Bukkit.getServer().quit(this);
        sendMessage("(kicked) " + message);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
