// Stand-in for Minecraft 1.20.1's command manager (intermediary name class_2170): its tree-building helpers.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

/** Shortcuts that start literal and argument nodes for commands run by a class_2168 source. */
public class class_2170 {
    private class_2170() {}

    /** A literal word node. */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** A named argument node read by the given type. */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
