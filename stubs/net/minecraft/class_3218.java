// Stand-in for Minecraft 1.20.1's server level (intermediary name class_3218): adds entities and runs a level's tick.
package net.minecraft;

import host.Out;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server, String dimension, String biome) { super(server, dimension, biome); }

    @Override
    public boolean method_8649(class_1297 entity) {
        entity.setLevel(this);
        entities.add(entity);
        Out.print("entity+", entity.describe());
        return true;
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    /** Due scheduled block ticks, then entity ticks (falling blocks move), then stepOn for each entity on a block. */
    public void tick() {
        List<Object[]> due = new ArrayList<>();
        for (Object[] t : scheduledTicks) if ((long) t[2] <= gameTime) due.add(t);
        scheduledTicks.removeAll(due);
        for (Object[] t : due) {
            class_2338 pos = (class_2338) t[0];
            class_2680 state = method_8320(pos);
            if (state.method_26204() == t[1]) state.method_26204().method_9588(state, this, pos, field_9229);
        }
        for (class_1297 e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            class_2338 below = e.method_23312();
            class_2680 state = method_8320(below);
            if (!state.method_26215()) state.method_26204().method_9591(this, below, state, e);
        }
    }

    public void advanceTime() {
        gameTime++;
        method_29199(method_8532() + 1);
    }
}
