// Stand-in for Minecraft 1.20.1's block state (intermediary name class_2680).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return "minecraft:air".equals(block.toString()); }

    public boolean method_51367() { return block.solid; }

    @Override public String toString() { return block.toString(); }
}
