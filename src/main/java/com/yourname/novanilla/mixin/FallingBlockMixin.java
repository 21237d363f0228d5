/*
 * Makes blocks flagged by NoVanillaConfig.shouldAlwaysFall act like falling blocks. The placement
 * and neighbour-change hooks schedule a tick for the block at its own position. On that tick, the
 * HEAD hook on method_9588 spawns a class_1540 from the block when the state below passes
 * method_26215 or fails method_51367.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanillaConfig;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4970.class)
public abstract class FallingBlockMixin {

    @Inject(method = "method_9588", at = @At("HEAD"))
    private void breakcontrol$checkGravity(class_2680 state, class_3218 level, class_2338 pos, class_5819 random, CallbackInfo ci) {
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        if (NoVanillaConfig.shouldAlwaysFall(blockId)) {
            class_2338 below = pos.method_10074();
            // Either test is enough to start the fall, so the block stays in place only when the
            // state below is non-empty and passes method_51367.
            if (level.method_8320(below).method_26215() || !level.method_8320(below).method_51367()) {
                class_1540.method_40005(level, pos, state);
            }
        }
    }

    @Inject(method = "method_9615", at = @At("TAIL"))
    private void breakcontrol$scheduleTickOnPlace(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving, CallbackInfo ci) {
        // Ticks are only scheduled when level.field_9236 is unset.
        if (level.field_9236) return;
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        if (NoVanillaConfig.shouldAlwaysFall(blockId)) {
            level.method_39279(pos, state.method_26204(), 2);
        }
    }

    @Inject(method = "method_9612", at = @At("TAIL"))
    private void breakcontrol$checkOnNeighborChanged(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_2338 fromPos, boolean isMoving, CallbackInfo ci) {
        if (level.field_9236) return;
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        if (NoVanillaConfig.shouldAlwaysFall(blockId)) {
            // Scheduling again on every neighbour change means that changing the block below leads
            // to a fresh check in method_9588.
            level.method_39279(pos, state.method_26204(), 2);
        }
    }
}
