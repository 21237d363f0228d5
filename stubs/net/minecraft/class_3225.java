// Stand-in for Minecraft 1.20.1's server player game mode (intermediary name class_3225): breaks blocks for the player.
package net.minecraft;

public class class_3225 {
    protected class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) { this.field_14008 = player; }

    public class_1934 method_14257() { return gameMode; }
    public void setGameMode(class_1934 mode) { this.gameMode = mode; }

    /**
     * Removes the block; in survival, and when the held item may harvest it, the block's
     * playerDestroy runs and pops its drops.
     */
    public boolean method_14266(class_2338 pos) {
        class_1937 level = field_14008.method_37908();
        class_2680 state = level.method_8320(pos);
        if (state.method_26215() || gameMode == class_1934.field_9219) return false;
        level.method_8652(pos, class_7923.field_41175.method_10223(new class_2960("air")).method_9564(), 3);
        if (gameMode == class_1934.field_9220) return true;
        class_1799 tool = field_14008.method_6047();
        if (tool.method_7909().correctFor(state.method_26204()))
            state.method_26204().method_9556(level, field_14008, pos, state, null, tool);
        return true;
    }
}
