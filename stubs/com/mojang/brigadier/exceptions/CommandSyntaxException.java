// Stand-in for Mojang's Brigadier command library: the error a command line can fail with.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** A parse or command error; getMessage() adds where in the input it happened. */
public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** An error at the reader's current position. */
    public static CommandSyntaxException at(StringReader reader, String message) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    /** The message, then " at position N: ...text<--[HERE]". */
    @Override
    public String getMessage() {
        String message = super.getMessage();
        int from = Math.max(0, cursor - CONTEXT_AMOUNT);
        String context = (from > 0 ? "..." : "") + input.substring(from, Math.min(input.length(), cursor));
        return message + " at position " + cursor + ": " + context + "<--[HERE]";
    }
}
