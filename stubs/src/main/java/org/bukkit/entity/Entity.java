// Stand-in for the Paper server API, written for the two plug-ins here: a thing in the world; here only players are.
package org.bukkit.entity;

public interface Entity {
}
