// Stand-in for Minecraft 1.20.1's command source (intermediary name class_2168).
package net.minecraft;

import host.Out;
import java.util.function.Supplier;

/** Who runs a command: a player (feedback goes to its chat) or the server console. */
public class class_2168 implements class_2172 {
    private final class_3222 player;
    private final int level;
    private final boolean silent;

    public class_2168(class_3222 player, int level) {
        this(player, level, false);
    }

    private class_2168(class_3222 player, int level, boolean silent) {
        this.player = player;
        this.level = level;
        this.silent = silent;
    }

    /** The same source with its feedback and failures kept quiet. */
    public class_2168 method_9217() { return new class_2168(player, level, true); }

    public boolean method_9259(int required) { return level >= required; }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        if (!silent) Out.print(player != null ? "chat" : "console", message.get().getString());
    }

    public void method_9213(class_2561 message) {
        if (!silent) Out.print("fail", message.getString());
    }

    /** The player behind this source, or null for the console. */
    public class_3222 method_44023() { return player; }
}
