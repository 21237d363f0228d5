// Stand-in for Cloth Config's string list entry (an editable list of text boxes in the real library).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

/** A list of strings, typed comma-separated. Holds its own copy, so the caller's list is untouched until save. */
public class StringListEntry extends ValueEntry<List<String>> {
    public StringListEntry(class_2561 label, List<class_2561> tooltip, List<String> value, List<String> defaultValue,
                           Consumer<List<String>> saveConsumer) {
        super(label, tooltip, copy(value), copy(defaultValue), saveConsumer);
    }

    private static List<String> copy(List<String> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    protected List<String> parse(String text) {
        List<String> out = new ArrayList<>();
        for (String part : text.split(",")) {
            String p = part.trim();
            if (!p.isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }

    @Override
    public String formatValue() {
        return String.join(", ", getValue());
    }

    /** The consumer gets a fresh copy, so it may clear and refill the list it was built from. */
    @Override
    protected List<String> valueToSave() {
        return new ArrayList<>(getValue());
    }
}
