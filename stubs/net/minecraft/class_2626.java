// Stand-in for Minecraft 1.20.1's block update packet (intermediary name class_2626); the client view needs no output here.
package net.minecraft;

public class class_2626 implements Packet {
    public class_2626(class_1922 level, class_2338 pos) {}

    @Override public void show() {}
}
