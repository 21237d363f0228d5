// Stand-in for Minecraft 1.20.1's item stack (intermediary name class_1799).
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final Item item;
    private int count;

    public class_1799(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799(Item item) { this(item, 1); }

    public boolean method_7960() {
        return item == null || count <= 0 || "minecraft:air".equals(String.valueOf(class_7923.field_41178.method_10221(item)));
    }

    public Item method_7909() { return method_7960() ? class_7923.field_41178.method_10223(new class_2960("air")) : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7934(int n) { count -= n; }
    public void grow(int n) { count += n; }

    @Override public String toString() {
        // Prints the id before the count, where Minecraft's stack prints the count first.
        return method_7960() ? "minecraft:air" : class_7923.field_41178.method_10221(item) + " x" + count;
    }
}
