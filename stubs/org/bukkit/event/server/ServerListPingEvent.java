// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.event.server;

/** A client asks for the server's entry in its server list. */
public class ServerListPingEvent {
    private String motd;
    private int maxPlayers;

    public ServerListPingEvent(String motd, int maxPlayers) {
        this.motd = motd;
        this.maxPlayers = maxPlayers;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }
}
