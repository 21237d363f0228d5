// Stand-in for Cloth Config's field builder base (configures one config GUI widget in the real library).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.ConfigListEntry;
import net.minecraft.class_2561;

/** Collects label, start value, default, tooltip and save consumer for one entry; B is the concrete builder. */
public abstract class FieldBuilder<T, B extends FieldBuilder<T, B>> {
    protected final class_2561 label;
    protected final T value;
    protected T defaultValue;
    protected List<class_2561> tooltip = List.of();
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(class_2561 label, T value) {
        this.label = label;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public B setTooltip(class_2561... lines) {
        this.tooltip = List.of(lines);
        return self();
    }

    public B setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public abstract ConfigListEntry build();
}
