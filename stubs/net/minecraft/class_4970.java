// Stand-in for Minecraft 1.20.1's block behaviour (intermediary name class_4970): the block hooks the game calls.
package net.minecraft;

public abstract class class_4970 {
    /** Hardness; -1 never breaks. */
    public final float hardness;
    /** Tool kind that mines the block fast ("pickaxe", "axe", "shovel", "hoe") or null. */
    public final String toolKind;
    /** Tool tier needed for drops, or -1 when any item gets them. */
    public final int requiredTier;

    protected class_4970(float hardness, String toolKind, int requiredTier) {
        this.hardness = hardness;
        this.toolKind = toolKind;
        this.requiredTier = requiredTier;
    }

    /** Destroy progress a tick: the held item's speed over the hardness, over 30 with the right tool, else 100. */
    public float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        if (hardness == -1f) return 0f;
        class_2248 block = state.method_26204();
        Item held = player.method_6047().method_7909();
        int divisor = held.correctFor(block) ? 30 : 100;
        return held.destroySpeed(block) / hardness / divisor;
    }

    /** A scheduled tick; plain blocks do nothing. */
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {}

    /** Called when the block is set in the world. */
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {}

    /** Called when a neighbour changes: a torch or flower (no hardness, not solid) without a solid block below pops off. */
    public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_2338 fromPos, boolean isMoving) {
        if (hardness == 0f && !state.method_51367() && !level.method_8320(pos.method_10074()).method_51367()) level.method_22352(pos, true);
    }

    /** A player uses (right-clicks) the block; plain blocks pass. */
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }
}
