// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.event;

public interface Listener {
}
