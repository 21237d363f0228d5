// Stand-in for Minecraft 1.20.1's resource-location argument type (intermediary name class_2232).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads an id of [a-z0-9_.:/-]; without a namespace it is "minecraft". */
public class class_2232 implements ArgumentType<class_2960> {
    private class_2232() {}

    public static class_2232 method_9441() { return new class_2232(); }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isIdChar(reader.peek())) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        try {
            if (!text.isEmpty()) return new class_2960(text);
        } catch (IllegalArgumentException e) {
            // falls through to the error below
        }
        reader.setCursor(start);
        throw CommandSyntaxException.at(reader, "Invalid ID");
    }

    private static boolean isIdChar(char c) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == ':' || c == '/' || c == '-';
    }
}
