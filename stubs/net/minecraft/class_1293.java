// Stand-in for Minecraft 1.20.1's mob effect instance (intermediary name class_1293).
package net.minecraft;

public class class_1293 {
    public final class_1291 effect;
    public int duration;
    public final int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }
}
