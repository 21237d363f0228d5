// Stand-in for Minecraft 1.20.1's player list (a type the mod never names).
package net.minecraft;

import host.Out;
import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equals(name)) return p;
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) { Out.print("broadcast", message.getString()); }
}
