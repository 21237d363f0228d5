// Stand-in for Cloth Config's subcategory builder (a collapsible group in the real library).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.ConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryEntry;
import net.minecraft.class_2561;

/** Gathers entries, including nested groups, under one label. */
public class SubCategoryBuilder {
    private final class_2561 label;
    private final List<ConfigListEntry> entries = new ArrayList<>();

    public SubCategoryBuilder(class_2561 label) {
        this.label = label;
    }

    public SubCategoryBuilder add(ConfigListEntry entry) {
        entries.add(entry);
        return this;
    }

    public SubCategoryEntry build() {
        return new SubCategoryEntry(label, entries);
    }
}
