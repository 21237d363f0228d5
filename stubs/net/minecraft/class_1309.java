// Stand-in for Minecraft 1.20.1's living entity (intermediary name class_1309): health, absorption, effects, equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private float health = 20f;
    private float absorption;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(class_1299<?> type, class_1937 level) { super(type, level); }

    public float method_6032() { return health; }
    /**
     * Fixed at 20 in this stub; Minecraft reads the entity's max health attribute.
     */
    public float method_6063() { return 20f; }
    public void method_6033(float health) { this.health = Math.max(0f, Math.min(health, method_6063())); }
    public float method_6067() { return absorption; }
    public void method_6073(float amount) { absorption = Math.max(0f, amount); }

    /** Each Resistance level takes a fifth off, then absorption takes the damage first; at zero health the entity dies. */
    @Override
    public boolean method_5643(DamageSource source, float amount) {
        // Armour and protection enchantments do not lower the damage here as they do in Minecraft;
        // only Resistance and absorption apply.
        if (invulnerable() || isRemoved() || health <= 0) return false;
        class_1293 resistance = effects.get(class_7923.field_41174.method_10223(new class_2960("resistance")));
        if (resistance != null) amount *= Math.max(0f, 1f - 0.2f * (resistance.amplifier + 1));
        float left = amount - absorption;
        absorption = Math.max(0f, absorption - amount);
        if (left > 0) method_6033(health - left);
        if (health <= 0) die();
        return true;
    }

    @Override
    public void method_5768() {
        health = 0;
        die();
    }

    protected void die() { discard(); }

    /**
     * Replaces any effect of the same kind outright, where Minecraft merges the new instance into
     * the one already active.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }
    public void method_6012() { effects.clear(); }
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }
    public void method_6016(class_1291 effect) { effects.remove(effect); }
    public Map<class_1291, class_1293> effects() { return effects; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    public boolean method_6113() { return false; }

    /** Effects run out. */
    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> --e.duration <= 0);
    }

    @Override
    public String describe() { return super.describe() + " health " + health; }
}
