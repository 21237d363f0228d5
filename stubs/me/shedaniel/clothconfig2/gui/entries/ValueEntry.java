// Stand-in for Cloth Config's editable field entry (a widget in the real library; here a value the host sets from console text).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

/** An entry holding an editable value, its default and the consumer that receives it on save. */
public abstract class ValueEntry<T> extends ConfigListEntry {
    private T value;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;

    protected ValueEntry(class_2561 label, List<class_2561> tooltip, T value, T defaultValue, Consumer<T> saveConsumer) {
        super(label, tooltip);
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
    }

    public T getValue() { return value; }

    public T getDefaultValue() { return defaultValue; }

    /** Parses text as typed; throws IllegalArgumentException with a message for the user when refused. */
    protected abstract T parse(String text);

    /** The value as text for listing. */
    public String formatValue() {
        return value == null ? "" : value.toString();
    }

    /** Sets the value from text; on refusal the old value stays and the exception is thrown. */
    public void setFromText(String text) {
        value = parse(text);
    }

    /** Hands the current value to the save consumer, if any. */
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(valueToSave());
        }
    }

    /** What the save consumer receives; the current value unless a subclass hands out a copy. */
    protected T valueToSave() {
        return value;
    }
}
