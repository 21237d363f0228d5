package testmod;

import com.yourname.novanilla.TriggerEvent;
import host.Out;
import net.fabricmc.api.ModInitializer;

/** A second mod, present in tests only, that listens on TriggerEvent.BLOCK_TRIGGER as other mods do. */
public class TriggerListenerMod implements ModInitializer {
    @Override
    public void onInitialize() {
        TriggerEvent.BLOCK_TRIGGER.register(ctx -> Out.print("testmod", ctx.triggerId + " " + ctx.triggerType + " " + ctx.blockId
                + " at " + ctx.pos + " by " + (ctx.player != null ? ctx.player.method_5477().getString() : "no player")
                + " in " + ctx.getDimension()));
    }
}
