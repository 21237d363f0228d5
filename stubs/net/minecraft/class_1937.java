// Stand-in for Minecraft 1.20.1's level (intermediary name class_1937): blocks, scheduled ticks, entities, time, weather.
package net.minecraft;

import host.Out;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    private final MinecraftServer server;
    private final ResourceKey dimension;
    private ResourceKey biome;
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final List<Object[]> scheduledTicks = new ArrayList<>();
    protected long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;

    protected class_1937(MinecraftServer server, String dimension, String biome) {
        this.server = server;
        this.dimension = new ResourceKey(new class_2960(dimension));
        this.biome = new ResourceKey(new class_2960(biome));
    }

    private static class_2680 air() { return class_7923.field_41175.method_10223(new class_2960("air")).method_9564(); }

    @Override
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, air()); }

    /**
     * Sets the block; the new block's onPlace runs, and with flag 1 the six neighbours get
     * neighborChanged.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        state.method_26204().method_9615(state, this, pos, old, false);
        if ((flags & 1) != 0) {
            for (class_2338 n : neighbours(pos)) {
                class_2680 ns = method_8320(n);
                ns.method_26204().method_9612(ns, this, n, state.method_26204(), pos, false);
            }
        }
        return true;
    }

    private static class_2338[] neighbours(class_2338 pos) {
        return new class_2338[] {pos.method_10074(), pos.method_10084(), pos.method_10069(1, 0, 0),
                pos.method_10069(-1, 0, 0), pos.method_10069(0, 0, 1), pos.method_10069(0, 0, -1)};
    }

    /** Tells clients about a block; the stand-in has no clients. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduledTicks.add(new Object[] {pos, block, gameTime + delay});
    }

    /** Removes the block, popping its drops when asked. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        // This stub plays no break effect and leaves air, where Minecraft leaves the position's
        // fluid.
        if (drop) class_2248.method_9497(state, this, pos);
        return method_8652(pos, air(), 3);
    }

    public long method_8510() { return gameTime; }
    public long method_8532() { return dayTime; }
    public void method_29199(long time) { dayTime = time; }
    public int method_30273() { return (int) (dayTime / 24000L % 8L + 8L) % 8; }

    public void method_27910(int clearTime, int rainTime, boolean raining, boolean thundering) {
        // The clearTime and rainTime arguments are ignored; Minecraft keeps them as the weather's
        // durations.
        this.raining = raining;
        this.thundering = thundering;
    }
    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }

    public ResourceKey method_27983() { return dimension; }
    /**
     * Every position has the same biome here; Minecraft looks the biome up by position.
     */
    public Holder method_23753(class_2338 pos) { return new Holder(biome); }
    public void setBiome(String id) { biome = new ResourceKey(new class_2960(id)); }
    public MinecraftServer method_8503() { return server; }
    public DamageSource.Sources method_48963() { return new DamageSource.Sources(); }
    /**
     * The difficulty is always normal in this stub, unlike Minecraft, which returns the world's
     * setting.
     */
    public Difficulty method_8407() { return Difficulty.NORMAL; }

    public abstract boolean method_8649(class_1297 entity);

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 area) {
        List<T> found = new ArrayList<>();
        // Only the entity's position point is tested here, in this method and the next; Minecraft
        // checks whether the entity's box overlaps the area.
        for (class_1297 e : entities) if (type.isInstance(e) && area.contains(e.method_19538())) found.add(type.cast(e));
        return found;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 area) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) if (e != except && area.contains(e.method_19538())) found.add(e);
        return found;
    }

    public List<class_1297> entities() { return entities; }
    public Map<class_2338, class_2680> blocks() { return blocks; }

    /** An explosion that sets no fire. */
    public void method_8437(class_1297 source, double x, double y, double z, float power, class_7867 type) {
        method_8537(source, x, y, z, power, false, type);
    }

    /** An explosion: prints it (with its fire), and unless it is of type NONE removes the breakable blocks within the power's radius. */
    public void method_8537(class_1297 source, double x, double y, double z, float power, boolean fire, class_7867 type) {
        Out.print("explosion", String.format(Locale.ROOT, "power %.1f at %.2f %.2f %.2f (%s%s)", power, x, y, z, type.kind, fire ? ", fire" : ""));
        if (type == class_7867.field_40888) return;
        for (class_2338 pos : new ArrayList<>(blocks.keySet())) {
            double dx = pos.method_10263() + 0.5 - x, dy = pos.method_10264() + 0.5 - y, dz = pos.method_10260() + 0.5 - z;
            // Every breakable block whose centre lies within power blocks goes, with no drops,
            // entity damage or fire; Minecraft casts rays that block resistance weakens.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) <= power && method_8320(pos).method_26204().hardness >= 0)
                method_22352(pos, false);
        }
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        Out.print("sound", String.format(Locale.ROOT, "%s at %s (%s, volume %.1f, pitch %.1f)", sound.id(), pos, source.sourceName, volume, pitch));
    }

    /** 15 when a redstone block is at or next to the position, else 0. */
    public int method_49804(class_2338 pos) {
        // Only redstone blocks count here, the block at the position included; Minecraft takes the
        // strongest signal from the six neighbours.
        if ("minecraft:redstone_block".equals(method_8320(pos).toString())) return 15;
        for (class_2338 p : neighbours(pos))
            if ("minecraft:redstone_block".equals(method_8320(p).toString())) return 15;
        return 0;
    }
    public boolean method_49803(class_2338 pos) { return method_49804(pos) > 0; }

    /** No solid block at or above the position (torches, levers and flowers let the sky through). */
    public boolean method_8311(class_2338 pos) {
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260() && p.method_10264() >= pos.method_10264()
                    && e.getValue().method_51367()) return false;
        }
        return true;
    }

    /** Sky light is 15 under open sky; block light is the brightest light block's emission less its distance. */
    public int method_8314(class_1944 layer, class_2338 pos) {
        if (layer == class_1944.field_9284) return method_8311(pos) ? 15 : 0;
        int light = 0;
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            // The light fades with Manhattan distance through any block; Minecraft's light does
            // not pass opaque blocks.
            int d = Math.abs(p.method_10263() - pos.method_10263()) + Math.abs(p.method_10264() - pos.method_10264()) + Math.abs(p.method_10260() - pos.method_10260());
            light = Math.max(light, e.getValue().method_26204().lightEmission - d);
        }
        return light;
    }

    public int method_22339(class_2338 pos) { return Math.max(method_8314(class_1944.field_9284, pos), method_8314(class_1944.field_9282, pos)); }

    /** What an explosion destroys. */
    public enum class_7867 {
        field_40888("none"),
        field_40889("block"),
        field_40890("mob"),
        field_40891("tnt");

        public final String kind;

        class_7867(String kind) { this.kind = kind; }
    }
}
