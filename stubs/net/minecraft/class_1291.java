// Stand-in for Minecraft 1.20.1's mob effect (intermediary name class_1291).
package net.minecraft;

public class class_1291 {
}
