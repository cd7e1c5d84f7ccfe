// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit;

/** The project names no sound itself; each name comes from its settings, and valueOf refuses any other. */
public enum Sound {
}
