// Stand-in for Minecraft 1.20.1's block hit result (intermediary name class_3965).
package net.minecraft;

public class class_3965 {
    private final class_243 location;
    private final Direction direction;
    private final class_2338 pos;

    public class_3965(class_243 location, Direction direction, class_2338 pos, boolean inside) {
        this.location = location;
        this.direction = direction;
        this.pos = pos;
    }

    public class_2338 method_17777() { return pos; }
}
