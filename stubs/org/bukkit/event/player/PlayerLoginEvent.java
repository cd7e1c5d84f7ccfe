// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player asks to join; a listener may refuse it, and then the player does not join. */
public class PlayerLoginEvent {
    /** Why a login is refused. */
    public enum Result {
        KICK_OTHER
    }

    private final Player player;
    private boolean allowed = true;
    private String kickMessage;

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Ignores result, which Bukkit keeps for getResult.
     */
    public void disallow(Result result, String message) {
        allowed = false;
        kickMessage = message;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public String getKickMessage() {
        return kickMessage;
    }
}
