// Stand-in for Cloth Config's config category (a tab of the config GUI in the real library; here a heading the host lists).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.ConfigListEntry;
import net.minecraft.class_2561;

/** A titled list of entries on a config screen. */
public class ConfigCategory {
    private final class_2561 title;
    private final List<ConfigListEntry> entries = new ArrayList<>();

    ConfigCategory(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() { return title; }

    public ConfigCategory addEntry(ConfigListEntry entry) {
        entries.add(entry);
        return this;
    }

    public List<ConfigListEntry> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
