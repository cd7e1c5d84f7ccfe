// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.command;

/** The command that a sender typed; the project reads nothing from it. */
public class Command {
}
