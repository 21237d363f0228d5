// Stand-in for Minecraft 1.20.1's difficulty (a type the mod never names).
package net.minecraft;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public String method_5460() { return name().toLowerCase(java.util.Locale.ROOT); }
}
