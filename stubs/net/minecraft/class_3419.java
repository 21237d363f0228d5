// Stand-in for Minecraft 1.20.1's sound source (intermediary name class_3419).
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15245("blocks"),
    field_15248("players");

    public final String sourceName;

    class_3419(String sourceName) { this.sourceName = sourceName; }
}
