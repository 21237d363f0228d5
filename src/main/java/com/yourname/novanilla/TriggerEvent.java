package com.yourname.novanilla;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Fabric API event that allows external mods to react to trigger-block events.
 *
 * <p>Other mods can register a listener via:</p>
 * <pre>
 * TriggerEvent.BLOCK_TRIGGER.register(context -> {
 *     // your logic here
 * });
 * </pre>
 */
public class TriggerEvent {

    /** The event instance to register listeners on. */
    public static final Event<TriggerCallback> BLOCK_TRIGGER = EventFactory.createArrayBacked(
            TriggerCallback.class,
            listeners -> context -> {
                // Listeners run one after another. An exception from one propagates, and the
                // remaining listeners are skipped.
                for (TriggerCallback listener : listeners) {
                    listener.onTrigger(context);
                }
            }
    );

    /**
     * Callback interface for trigger events.
     */
    @FunctionalInterface
    public interface TriggerCallback {
        void onTrigger(TriggerContext context);
    }

    /**
     * Context object passed with every trigger event.
     */
    public static class TriggerContext {

        public final String triggerId;
        public final String triggerType;
        public final String blockId;
        public final class_2338 pos;
        public final class_3218 level;
        /**
         * Either of these may be null, so listeners must check them before use.
         */
        @Nullable public final class_3222 player;
        @Nullable public final class_1297 entity;

        public TriggerContext(String triggerId, String triggerType, String blockId,
                              class_2338 pos, class_3218 level,
                              @Nullable class_3222 player, @Nullable class_1297 entity) {
            this.triggerId = triggerId;
            this.triggerType = triggerType;
            this.blockId = blockId;
            this.pos = pos;
            this.level = level;
            this.player = player;
            this.entity = entity;
        }

        /**
         * Adds 0.5 to the integer coordinate: 10 gives 10.5, and -3 gives -2.5.
         */
        public double getX() { return pos.method_10263() + 0.5; }
        public double getY() { return pos.method_10264() + 0.5; }
        public double getZ() { return pos.method_10260() + 0.5; }

        public String getDimension() {
            // Built from level on every call rather than stored.
            return level.method_27983().method_29177().toString();
        }
    }
}
