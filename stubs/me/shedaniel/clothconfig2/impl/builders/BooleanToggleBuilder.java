// Stand-in for Cloth Config's boolean toggle builder.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.BooleanEntry;
import net.minecraft.class_2561;

/** Builds a true/false entry. */
public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(class_2561 label, boolean value) {
        super(label, value);
    }

    @Override
    public BooleanEntry build() {
        return new BooleanEntry(label, tooltip, value, defaultValue, saveConsumer);
    }
}
