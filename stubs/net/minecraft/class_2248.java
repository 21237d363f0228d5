// Stand-in for Minecraft 1.20.1's block (intermediary name class_2248): one state per block, drops of its own item.
package net.minecraft;

public class class_2248 extends class_4970 {
    public final boolean solid;
    public final int lightEmission;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(float hardness, String toolKind, int requiredTier, boolean solid, int lightEmission) {
        super(hardness, toolKind, requiredTier);
        this.solid = solid;
        this.lightEmission = lightEmission;
    }

    public class_2680 method_9564() { return defaultState; }

    /** The item the block drops: the item of the same id, or none. */
    public class_1799 dropStack() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return class_7923.field_41178.method_10250(id) ? new class_1799(class_7923.field_41178.method_10223(id)) : class_1799.field_8037;
    }

    /** A player broke the block with the tool: its drops pop out. */
    public void method_9556(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        method_9497(state, level, pos);
    }

    /** Pops the block's drops at the position. */
    public static void method_9497(class_2680 state, class_1937 level, class_2338 pos) {
        method_9577(level, pos, state.method_26204().dropStack());
    }

    /** Spawns a stack as an item entity at the position. */
    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (level.field_9236 || stack.method_7960()) return;
        double x = pos.method_10263() + 0.5 + (level.field_9229.method_43058() - 0.5) * 0.5;
        double z = pos.method_10260() + 0.5 + (level.field_9229.method_43058() - 0.5) * 0.5;
        class_1542 item = new class_1542(level, x, pos.method_10264() + 0.5, z, stack);
        item.method_6988();
        level.method_8649(item);
    }

    /** An entity stands on the block. */
    public void method_9591(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) {}

    /** A living entity placed the block, holding the stack. */
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    @Override public String toString() { return String.valueOf(class_7923.field_41175.method_10221(this)); }
}
