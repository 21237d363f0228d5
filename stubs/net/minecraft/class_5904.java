// Stand-in for Minecraft 1.20.1's title text packet (intermediary name class_5904).
package net.minecraft;

import host.Out;

public class class_5904 implements Packet {
    private final class_2561 text;

    public class_5904(class_2561 text) { this.text = text; }

    @Override public void show() { Out.print("title", text.getString()); }
}
