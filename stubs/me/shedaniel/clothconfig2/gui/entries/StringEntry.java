// Stand-in for Cloth Config's text field entry (a text box in the real library).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

/** A free-text entry; any text is taken as typed. */
public class StringEntry extends ValueEntry<String> {
    public StringEntry(class_2561 label, List<class_2561> tooltip, String value, String defaultValue, Consumer<String> saveConsumer) {
        super(label, tooltip, value, defaultValue, saveConsumer);
    }

    @Override
    protected String parse(String text) {
        return text;
    }
}
