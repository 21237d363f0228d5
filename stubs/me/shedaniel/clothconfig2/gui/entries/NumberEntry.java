// Stand-in for Cloth Config's int and float field entries (text boxes with range checks in the real library).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

/** A number entry with optional bounds; values outside them are refused. */
public class NumberEntry<T extends Number & Comparable<T>> extends ValueEntry<T> {
    private final Function<String, T> parser;
    private final String kind;
    private final T min;
    private final T max;

    /** parser throws NumberFormatException for text that is not a number; kind names it in the refusal. */
    public NumberEntry(class_2561 label, List<class_2561> tooltip, T value, T defaultValue, Consumer<T> saveConsumer,
                       Function<String, T> parser, String kind, T min, T max) {
        super(label, tooltip, value, defaultValue, saveConsumer);
        this.parser = parser;
        this.kind = kind;
        this.min = min;
        this.max = max;
    }

    public T getMin() { return min; }

    public T getMax() { return max; }

    @Override
    protected T parse(String text) {
        T v;
        try {
            v = parser.apply(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not " + kind + ": " + text.trim());
        }
        boolean tooLow = min != null && v.compareTo(min) < 0;
        boolean tooHigh = max != null && v.compareTo(max) > 0;
        if (tooLow || tooHigh) {
            if (min != null && max != null) {
                throw new IllegalArgumentException("Value must be between " + min + " and " + max);
            }
            throw new IllegalArgumentException(tooLow ? "Value must be at least " + min : "Value must be at most " + max);
        }
        return v;
    }
}
