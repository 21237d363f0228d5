// Stand-in for Minecraft 1.20.1's entity type (intermediary name class_1299).
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> ITEM = new class_1299<>(null);
    public static final class_1299<class_1540> FALLING_BLOCK = new class_1299<>(null);
    public static final class_1299<class_3222> PLAYER = new class_1299<>(null);
    public static final class_1299<class_1676> ARROW = new class_1299<>(class_1676::new);
    public static final class_1299<class_1538> field_6112 = new class_1299<>(class_1538::new);

    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory) { this.factory = factory; }

    /** A new entity of this type in the level, not yet added; null for types that are not made this way. */
    public T method_5883(class_1937 level) { return factory == null ? null : factory.apply(this, level); }
}
