// Stand-in for Minecraft 1.20.1's projectile (intermediary name class_1676); arrows are plain projectiles here.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1299<?> type, class_1937 level) { super(type, level); }

    public class_1297 method_24921() { return owner; }
    public void setOwner(class_1297 owner) { this.owner = owner; }

    /** The projectile hit a block. */
    public void method_24920(class_3965 hit) {}
}
