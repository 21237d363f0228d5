// Stand-in for Minecraft 1.20.1's player inventory (a type the mod never names): 36 slots, 4 armour slots, the offhand.
package net.minecraft;

import java.util.Arrays;

public class Inventory {
    public static final int MAIN_SIZE = 36;
    private final class_1799[] slots = new class_1799[MAIN_SIZE + 5];

    public Inventory() { method_5448(); }

    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int i) { return slots[i]; }
    public void set(int i, class_1799 stack) { slots[i] = stack; }
    public void method_5448() { Arrays.fill(slots, class_1799.field_8037); }

    /** Adds to stacks of the same item up to 64, then to empty main slots; false when some is left over. */
    public boolean method_7394(class_1799 stack) {
        Item item = stack.method_7909();
        int left = stack.method_7947();
        for (int i = 0; i < MAIN_SIZE && left > 0; i++) {
            class_1799 s = slots[i];
            if (!s.method_7960() && s.method_7909() == item && s.method_7947() < 64) {
                int add = Math.min(64 - s.method_7947(), left);
                s.grow(add);
                left -= add;
            }
        }
        for (int i = 0; i < MAIN_SIZE && left > 0; i++) {
            if (slots[i].method_7960()) {
                int add = Math.min(64, left);
                slots[i] = new class_1799(item, add);
                left -= add;
            }
        }
        stack.method_7934(stack.method_7947() - left);
        return left == 0;
    }
}
