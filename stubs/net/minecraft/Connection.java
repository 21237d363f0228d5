// Stand-in for Minecraft 1.20.1's server game packet listener (a type the mod never names).
package net.minecraft;

public class Connection {
    public void method_14364(Packet packet) { packet.show(); }
}
