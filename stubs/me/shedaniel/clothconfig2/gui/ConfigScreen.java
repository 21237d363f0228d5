// Stand-in for Cloth Config's config screen (drawn by Minecraft's renderer in the real library; here listed and edited by the host's `menu` verb).
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.ConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryEntry;
import me.shedaniel.clothconfig2.gui.entries.ValueEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** A built config screen: its categories, their entries and the runnable called after saving. */
public class ConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ConfigScreen(class_2561 title, class_437 parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public class_437 getParent() { return parent; }

    public List<ConfigCategory> getCategories() { return categories; }

    /** Every value entry in listing order, subcategories walked depth-first; entry n is at index n - 1. */
    public List<ValueEntry<?>> valueEntries() {
        List<ValueEntry<?>> out = new ArrayList<>();
        for (ConfigCategory category : categories) {
            collect(category.getEntries(), out);
        }
        return out;
    }

    private static void collect(List<ConfigListEntry> entries, List<ValueEntry<?>> out) {
        for (ConfigListEntry entry : entries) {
            if (entry instanceof ValueEntry<?> value) {
                out.add(value);
            } else if (entry instanceof SubCategoryEntry sub) {
                collect(sub.getChildren(), out);
            }
        }
    }

    /** Hands every entry's value to its save consumer in order, then runs the saving runnable. */
    public void save() {
        for (ValueEntry<?> entry : valueEntries()) {
            entry.save();
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
    }
}
