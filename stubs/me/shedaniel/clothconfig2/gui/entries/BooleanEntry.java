// Stand-in for Cloth Config's boolean toggle entry (a Yes/No button in the real library).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

/** A true/false entry. */
public class BooleanEntry extends ValueEntry<Boolean> {
    public BooleanEntry(class_2561 label, List<class_2561> tooltip, Boolean value, Boolean defaultValue, Consumer<Boolean> saveConsumer) {
        super(label, tooltip, value, defaultValue, saveConsumer);
    }

    @Override
    protected Boolean parse(String text) {
        String t = text.trim();
        if (t.equalsIgnoreCase("true")) {
            return true;
        }
        if (t.equalsIgnoreCase("false")) {
            return false;
        }
        throw new IllegalArgumentException("Value must be true or false");
    }
}
