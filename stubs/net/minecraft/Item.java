// Stand-in for Minecraft 1.20.1's item (a type the mod never names): tools carry their kind, speed and tier.
package net.minecraft;

public class Item {
    /** "pickaxe", "axe", "shovel", "hoe", "sword", or null for an item that is no tool. */
    public final String toolKind;
    public final float speed;
    public final int tier;

    public Item(String toolKind, float speed, int tier) {
        this.toolKind = toolKind;
        this.speed = speed;
        this.tier = tier;
    }

    public Item() { this(null, 1f, -1); }

    /** Mining speed against a block: the tool's speed on blocks of its kind, else 1. */
    public float destroySpeed(class_2248 block) {
        return toolKind != null && toolKind.equals(block.toolKind) ? speed : 1f;
    }

    /** Whether the block drops when mined with this item. */
    public boolean correctFor(class_2248 block) {
        return block.requiredTier < 0 || (toolKind != null && toolKind.equals(block.toolKind) && tier >= block.requiredTier);
    }
}
