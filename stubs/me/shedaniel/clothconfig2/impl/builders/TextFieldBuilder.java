// Stand-in for Cloth Config's text field builder.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.StringEntry;
import net.minecraft.class_2561;

/** Builds a free-text entry. */
public class TextFieldBuilder extends FieldBuilder<String, TextFieldBuilder> {
    public TextFieldBuilder(class_2561 label, String value) {
        super(label, value);
    }

    @Override
    public StringEntry build() {
        return new StringEntry(label, tooltip, value, defaultValue, saveConsumer);
    }
}
