// Stand-in for Minecraft 1.20.1's title timing packet (intermediary name class_5905).
package net.minecraft;

import host.Out;

public class class_5905 implements Packet {
    private final int fadeIn, stay, fadeOut;

    public class_5905(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override public void show() { Out.print("times", fadeIn + " " + stay + " " + fadeOut); }
}
