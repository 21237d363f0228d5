// Stand-in for Cloth Config's subcategory entry (a collapsible group in the real library; here an indented group the host lists).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;

import net.minecraft.class_2561;

/** A named group of entries, which may include further groups. */
public class SubCategoryEntry extends ConfigListEntry {
    private final List<ConfigListEntry> children;

    public SubCategoryEntry(class_2561 label, List<ConfigListEntry> children) {
        super(label, List.of());
        this.children = List.copyOf(children);
    }

    public List<ConfigListEntry> getChildren() { return children; }
}
