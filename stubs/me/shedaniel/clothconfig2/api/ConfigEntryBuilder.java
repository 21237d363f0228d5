// Stand-in for Cloth Config's entry builder (makes config GUI widgets in the real library; here entries the host lists and sets).
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.NumberFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextFieldBuilder;
import net.minecraft.class_2561;

/** Starts builders for the entry kinds a config screen holds. */
public class ConfigEntryBuilder {
    ConfigEntryBuilder() {}

    public BooleanToggleBuilder startBooleanToggle(class_2561 label, boolean value) {
        return new BooleanToggleBuilder(label, value);
    }

    public NumberFieldBuilder<Float> startFloatField(class_2561 label, float value) {
        return NumberFieldBuilder.ofFloat(label, value);
    }

    public NumberFieldBuilder<Integer> startIntField(class_2561 label, int value) {
        return NumberFieldBuilder.ofInt(label, value);
    }

    public TextFieldBuilder startStrField(class_2561 label, String value) {
        return new TextFieldBuilder(label, value);
    }

    public StringListBuilder startStrList(class_2561 label, List<String> value) {
        return new StringListBuilder(label, value);
    }

    public SubCategoryBuilder startSubCategory(class_2561 label) {
        return new SubCategoryBuilder(label);
    }
}
