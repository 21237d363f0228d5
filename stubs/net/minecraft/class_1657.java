// Stand-in for Minecraft 1.20.1's player (intermediary name class_1657): inventory, food, experience.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final Inventory inventory = new Inventory();
    private final FoodData food = new FoodData();
    private final Abilities abilities = new Abilities();
    public int field_7520;
    private int experiencePoints;

    public class_1657(class_1299<?> type, class_1937 level) { super(type, level); }

    public boolean method_7337() { return false; }
    public boolean method_7325() { return false; }
    public Abilities method_31549() { return abilities; }
    public FoodData method_7344() { return food; }
    public Inventory method_31548() { return inventory; }

    /** Slot 0 is the selected main-hand slot; 36-39 are feet, legs, chest, head; 40 is the offhand. */
    private static int slotIndex(class_1304 slot) {
        return switch (slot) {
            // The main hand is always slot 0 in this stub, not the selected hotbar slot as in
            // Minecraft.
            case field_6173 -> 0;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
            case field_6171 -> 40;
        };
    }

    @Override public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(slotIndex(slot)); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { inventory.set(slotIndex(slot), stack); }

    /** Adds points, levelling up as vanilla does. */
    public void method_7255(int points) {
        experiencePoints += points;
        while (experiencePoints >= xpNeeded()) {
            experiencePoints -= xpNeeded();
            field_7520++;
        }
    }

    private int xpNeeded() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
        // The points are cleared whenever the level ends at zero; Minecraft resets only when the
        // sum falls below zero.
        if (field_7520 == 0) experiencePoints = 0;
    }

    public int experiencePoints() { return experiencePoints; }
}
