// Stand-in for the Paper server API, written for the two plug-ins here: an attribute of one player.
package org.bukkit.attribute;

public class AttributeInstance {

    private final double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }
}
