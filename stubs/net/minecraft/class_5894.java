// Stand-in for Minecraft 1.20.1's action bar packet (intermediary name class_5894).
package net.minecraft;

import host.Out;

public class class_5894 implements Packet {
    private final class_2561 text;

    public class_5894(class_2561 text) { this.text = text; }

    @Override public void show() { Out.print("actionbar", text.getString()); }
}
