// Stand-in for Minecraft 1.20.1's block hit result (intermediary name class_3965).
package net.minecraft;

public class class_3965 {
    private final class_2338 pos;

    /** Where and from which side the block was hit; only the block position is read. */
    public class_3965(class_243 location, Direction direction, class_2338 pos, boolean inside) {
        this.pos = pos;
    }

    public class_2338 method_17777() { return pos; }
}
