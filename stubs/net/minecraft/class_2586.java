// Stand-in for Minecraft 1.20.1's block entity (intermediary name class_2586); the stand-in blocks have none.
package net.minecraft;

public class class_2586 {
}
