// Stand-in for Minecraft 1.20.1's subtitle text packet (intermediary name class_5903).
package net.minecraft;

import host.Out;

public class class_5903 implements Packet {
    private final class_2561 text;

    public class_5903(class_2561 text) { this.text = text; }

    @Override public void show() { Out.print("subtitle", text.getString()); }
}
