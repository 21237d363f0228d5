// Stand-in for Minecraft 1.20.1's registry holder (a type the mod never names), here of a biome.
package net.minecraft;

import java.util.Optional;

public record Holder(ResourceKey key) {
    public Optional<ResourceKey> method_40230() { return Optional.ofNullable(key); }
}
