// Stand-in for Minecraft 1.20.1's mob (intermediary name class_1308).
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type, class_1937 level) { super(type, level); }

    /** Mobs show the item in their main hand. */
    @Override
    public String describe() { return super.describe() + (method_6047().method_7960() ? "" : " holding " + method_6047()); }
}
