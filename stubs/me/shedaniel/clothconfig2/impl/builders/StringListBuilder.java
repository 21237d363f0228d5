// Stand-in for Cloth Config's string list builder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.StringListEntry;
import net.minecraft.class_2561;

/** Builds a string list entry. */
public class StringListBuilder extends FieldBuilder<List<String>, StringListBuilder> {
    public StringListBuilder(class_2561 label, List<String> value) {
        super(label, value);
    }

    @Override
    public StringListEntry build() {
        return new StringListEntry(label, tooltip, value, defaultValue, saveConsumer);
    }
}
