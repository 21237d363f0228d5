// Stand-in for Minecraft 1.20.1's player abilities (a type the mod never names).
package net.minecraft;

public class Abilities {
    public boolean field_7479;
}
