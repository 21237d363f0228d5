// Stand-in for Minecraft 1.20.1's item entity (intermediary name class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    /**
     * Nothing counts this down in the stub, unlike Minecraft, where each tick of the item entity
     * lowers it.
     */
    private int pickupDelay;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, level);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 stack() { return stack; }

    public void method_6988() { pickupDelay = 10; }

    @Override public String describe() { return super.describe() + " (" + stack + ")"; }
}
