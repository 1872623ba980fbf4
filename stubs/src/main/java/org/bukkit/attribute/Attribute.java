// Stand-in for the Paper server API, written for the two plug-ins here: the attributes that are read.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH
}
