// Stand-in for Cloth Config's int and float field builders.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.NumberEntry;
import net.minecraft.class_2561;

/** Builds a number entry with optional bounds. */
public class NumberFieldBuilder<T extends Number & Comparable<T>> extends FieldBuilder<T, NumberFieldBuilder<T>> {
    private final Function<String, T> parser;
    private final String kind;
    private T min;
    private T max;

    private NumberFieldBuilder(class_2561 label, T value, Function<String, T> parser, String kind) {
        super(label, value);
        this.parser = parser;
        this.kind = kind;
    }

    /**
     * Cloth Config has separate int and float field builder classes; this stub builds both kinds
     * from one generic class through these two factories.
     */
    public static NumberFieldBuilder<Integer> ofInt(class_2561 label, int value) {
        return new NumberFieldBuilder<>(label, value, Integer::parseInt, "a whole number");
    }

    public static NumberFieldBuilder<Float> ofFloat(class_2561 label, float value) {
        return new NumberFieldBuilder<>(label, value, NumberFieldBuilder::parseFiniteFloat, "a number");
    }

    private static Float parseFiniteFloat(String text) {
        float f = Float.parseFloat(text);
        if (!Float.isFinite(f)) {
            throw new NumberFormatException(text);
        }
        return f;
    }

    public NumberFieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public NumberFieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    @Override
    public NumberEntry<T> build() {
        return new NumberEntry<>(label, tooltip, value, defaultValue, saveConsumer, parser, kind, min, max);
    }
}
