// Stand-in for Cloth Config's config screen builder (a GUI drawn by Minecraft's renderer in the real library; here a screen the host lists on its console).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Collects title, parent, categories and the saving runnable, then builds the screen. */
public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title = class_2561.method_43470("");
    private Runnable savingRunnable;
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    private ConfigBuilder() {}

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    /** The category with this title text, made and appended on first use. */
    public ConfigCategory getOrCreateCategory(class_2561 title) {
        return categories.computeIfAbsent(title.getString(), k -> new ConfigCategory(title));
    }

    public class_437 build() {
        return new ConfigScreen(title, parent, new ArrayList<>(categories.values()), savingRunnable);
    }
}
