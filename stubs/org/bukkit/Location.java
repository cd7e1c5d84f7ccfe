// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit;

/** Where a player stands; the stand-in world has no coordinates. */
public class Location {
}
