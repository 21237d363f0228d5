// Stand-in for Minecraft 1.20.1's block position (intermediary name class_2338).
package net.minecraft;

/** Integer block coordinates. */
public class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block holding the point (x, y, z). */
    public static class_2338 containing(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10074() { return new class_2338(x, y - 1, z); }
    public class_2338 method_10084() { return new class_2338(x, y + 1, z); }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }

    /** Packs the position into one long: 26 bits x, 26 bits z, 12 bits y. */
    public long method_10063() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return Long.hashCode(method_10063()); }
    @Override public String toString() { return x + " " + y + " " + z; }
}
