// Stand-in for Cloth Config's list entry base (a row drawn in the config GUI in the real library; here a line the host lists).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;

import net.minecraft.class_2561;

/** One row of a config screen: a label and an optional tooltip. */
public abstract class ConfigListEntry {
    private final class_2561 label;
    private final List<class_2561> tooltip;

    protected ConfigListEntry(class_2561 label, List<class_2561> tooltip) {
        this.label = label;
        this.tooltip = List.copyOf(tooltip);
    }

    public class_2561 getLabel() { return label; }

    public List<class_2561> getTooltip() { return tooltip; }
}
