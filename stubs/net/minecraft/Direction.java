// Stand-in for Minecraft 1.20.1's direction (a type the mod never names).
package net.minecraft;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public String method_10151() { return name().toLowerCase(java.util.Locale.ROOT); }

    /** The horizontal direction a yaw faces: 0 south, 90 west, 180 north, 270 east. */
    public static Direction fromYaw(float yaw) {
        int q = Math.floorMod(Math.round(yaw / 90f), 4);
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[q];
    }
}
