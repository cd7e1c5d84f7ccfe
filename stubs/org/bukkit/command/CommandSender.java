// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
