// Stand-in for Minecraft 1.20.1's network packet base (a type the mod never names): sent packets print what the player gets.
package net.minecraft;

public interface Packet {
    /** Shows the packet's effect on the console; packets with nothing to show print nothing. */
    void show();
}
