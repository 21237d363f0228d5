// Stand-in for Minecraft 1.20.1's dedicated server: the three levels, the player list, commands, the tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.Commands;
import net.minecraft.PlayerList;
import net.minecraft.class_2168;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final Map<String, class_3218> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Commands commands = new Commands(dispatcher);

    public MinecraftServer() {
        levels.put("minecraft:overworld", new class_3218(this, "minecraft:overworld", "minecraft:plains"));
        levels.put("minecraft:the_nether", new class_3218(this, "minecraft:the_nether", "minecraft:nether_wastes"));
        levels.put("minecraft:the_end", new class_3218(this, "minecraft:the_end", "minecraft:the_end"));
    }

    public class_3218 level(String id) { return levels.get(id); }
    public Iterable<class_3218> levels() { return levels.values(); }
    public CommandDispatcher<class_2168> dispatcher() { return dispatcher; }

    public PlayerList method_3760() { return playerList; }
    public Commands method_3734() { return commands; }
    public int method_3788() { return playerList.method_14571().size(); }

    /** The server console's command source. */
    public class_2168 method_3739() { return new class_2168(null, 4); }

    /** One server tick: every level's tick, then END_SERVER_TICK, then time moves on. */
    public void tick() {
        for (class_3218 level : levels.values()) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        // Time moves on here only after END_SERVER_TICK, and no START_SERVER_TICK is fired; in
        // Minecraft each level advances its time inside its own tick.
        for (class_3218 level : levels.values()) level.advanceTime();
    }
}
