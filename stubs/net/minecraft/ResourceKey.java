// Stand-in for Minecraft 1.20.1's resource key (a type the mod never names).
package net.minecraft;

public record ResourceKey(class_2960 method_29177) {
}
