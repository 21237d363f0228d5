// Stand-in for Minecraft 1.20.1's command manager (a type the mod never names): runs a typed command for a source.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class Commands {
    private final CommandDispatcher<class_2168> dispatcher;

    public Commands(CommandDispatcher<class_2168> dispatcher) { this.dispatcher = dispatcher; }

    /** Runs the command (a leading slash is dropped); a syntax error goes to the source as a failure. */
    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }
}
