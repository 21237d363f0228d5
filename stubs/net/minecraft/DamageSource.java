// Stand-in for Minecraft 1.20.1's damage source and its factory (types the mod never names).
package net.minecraft;

public class DamageSource {
    public final String name;

    public DamageSource(String name) { this.name = name; }

    /** The damage sources a level or entity hands out. */
    public static class Sources {
        public DamageSource method_48830() { return new DamageSource("generic"); }
    }
}
