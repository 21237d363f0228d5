// Stand-in for Minecraft 1.20.1's falling block entity (intermediary name class_1540): falls a block a tick and lands as the block.
package net.minecraft;

public class class_1540 extends class_1297 {
    private final class_2680 state;
    public int field_7192;

    private class_1540(class_1937 level, double x, double y, double z, class_2680 state) {
        super(class_1299.FALLING_BLOCK, level);
        this.state = state;
        method_5814(x, y, z);
    }

    /** Turns the block at pos into a falling block entity. */
    public static class_1540 method_40005(class_1937 level, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, state);
        level.method_8652(pos, class_7923.field_41175.method_10223(new class_2960("air")).method_9564(), 3);
        level.method_8649(entity);
        return entity;
    }

    /** Moves down one block, or lands on the block below and becomes the block again. */
    @Override
    public void tick() {
        field_7192++;
        class_2338 pos = method_24515();
        class_2680 below = method_37908().method_8320(pos.method_10074());
        if (below.method_51367() || pos.method_10264() <= -64) {
            discard();
            method_37908().method_8652(pos, state, 3);
        } else {
            method_5814(method_23317(), method_23318() - 1, method_23321());
        }
    }

    @Override public String describe() { return super.describe() + " (" + state + ")"; }
}
