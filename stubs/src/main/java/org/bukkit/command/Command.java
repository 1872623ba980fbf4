// Stand-in for the Paper server API, written for the two plug-ins here: a command that a sender runs.
package org.bukkit.command;

public abstract class Command {
}
