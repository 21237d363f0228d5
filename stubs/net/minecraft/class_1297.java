// Stand-in for Minecraft 1.20.1's entity (intermediary name class_1297): position, motion, fire, air, name.
package net.minecraft;

import java.util.Locale;
import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private class_1937 level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 motion = new class_243(0, 0, 0);
    private class_2561 customName;
    private int fireTicks;
    private int air = 300;
    private int frozenTicks;
    private boolean invulnerable;
    private boolean removed;
    private boolean sneaking, sprinting;
    public float field_6017;
    public boolean field_6037;
    public int field_6008;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1299<?> method_5864() { return type; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return level; }
    public void setLevel(class_1937 level) { this.level = level; }

    /**
     * Without a custom name this stub gives the registry id as plain text, where Minecraft gives
     * the entity type's translatable name.
     */
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(String.valueOf(class_7923.field_41177.method_10221(type)));
    }

    public void method_5665(class_2561 name) { this.customName = name; }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public void method_24203(double x, double y, double z) { method_5814(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.containing(x, y, z); }
    /** The block under the feet that the entity stands on. */
    public class_2338 method_23312() { return class_2338.containing(x, y - 0.5, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void setRotation(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; }
    public Direction method_5735() { return Direction.fromYaw(yaw); }

    public void method_5762(double dx, double dy, double dz) {
        motion = new class_243(motion.field_1352 + dx, motion.field_1351 + dy, motion.field_1350 + dz);
    }
    public class_243 motion() { return motion; }

    public boolean method_5643(DamageSource source, float amount) { return false; }
    public DamageSource.Sources method_48923() { return new DamageSource.Sources(); }

    public void method_5768() { discard(); }
    public void discard() {
        if (removed) return;
        removed = true;
        host.Out.print("entity-", describe());
        if (level instanceof class_3218 server) server.removeEntity(this);
    }
    public boolean isRemoved() { return removed; }

    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void method_5646() { fireTicks = 0; }
    public boolean method_5809() { return fireTicks > 0; }
    public int fireTicks() { return fireTicks; }

    public boolean method_5799() { return "minecraft:water".equals(level.method_8320(method_24515()).toString()); }
    /**
     * Every entity here has a fixed eye height of 1.62, where Minecraft checks at each entity's
     * own eye height.
     */
    public boolean method_5869() { return "minecraft:water".equals(level.method_8320(class_2338.containing(x, y + 1.62, z)).toString()); }
    public boolean method_5681() { return false; }
    /** Sneaking and sprinting, as the client's input sets them. */
    public boolean method_5715() { return sneaking; }
    public boolean method_5624() { return sprinting; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    /**
     * The stub works this out from whether the block under the feet is solid, where Minecraft
     * keeps an on-ground flag that movement updates.
     */
    public boolean method_24828() { return level.method_8320(method_23312()).method_51367(); }

    public int method_5669() { return air; }
    public void method_5855(int air) { this.air = air; }
    public int method_5748() { return 300; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean invulnerable() { return invulnerable; }

    public void method_32317(int ticks) { frozenTicks = ticks; }
    public int frozenTicks() { return frozenTicks; }

    /** A command source acting as this entity. */
    public class_2168 method_5671() { return new class_2168(null, 0); }

    /** One game tick: fire burns down, frozen time thaws. */
    public void tick() {
        // Fire only counts down in this stub; in Minecraft a burning entity also takes fire damage
        // while it burns.
        if (fireTicks > 0) fireTicks--;
        if (frozenTicks > 0) frozenTicks--;
    }

    /** The console's one-line description. */
    public String describe() {
        return class_7923.field_41177.method_10221(type) + (customName != null ? " \"" + customName.getString() + "\"" : "")
                + String.format(Locale.ROOT, " at %.2f %.2f %.2f", x, y, z);
    }
}
