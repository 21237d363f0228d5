// Stand-in for Mojang's Brigadier command library: the float argument type with a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A float between min and max, both included. */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Only the two-bound factory exists in this stub; Brigadier also offers floatArg() and
     * floatArg(min), which default to the full float range.
     */
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float value = reader.readFloat();
        if (value < min || value > max) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, value < min
                ? "Float must not be less than " + min + ", found " + value
                : "Float must not be more than " + max + ", found " + value);
        }
        return value;
    }
}
