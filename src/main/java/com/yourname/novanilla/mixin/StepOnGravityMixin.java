/*
 * After class_2248.method_9591 runs for an entity on a block, applies the block's step-on effects
 * in order. First, any entity can start a fall when shouldFallOnStepOn allows it. Next, only a
 * class_3222 swaps in the on_step_on replacement. Last, on_step_on triggers fire through
 * fireTriggers for a class_3222 or through fireTriggersForMob for a class_1308.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanilla;
import com.yourname.novanilla.NoVanillaConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class StepOnGravityMixin {
    @Inject(method = "method_9591", at = @At("TAIL"))
    private void breakcontrol$stepOnGravity(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity, CallbackInfo ci) {
        if (level.field_9236) return;

        // The id is read once from the passed state, so the triggers still name the original block
        // after a fall or a swap.
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();

        // ============================================================
        // 1. 方块掉落触发
        // ============================================================
        if (NoVanillaConfig.shouldFallOnStepOn(blockId)) {
            // The cast expects every level with field_9236 unset to be a class_3218.
            NoVanilla.triggerFall((class_3218) level, pos, state);
        }

        // ============================================================
        // 2. 替换触发
        // ============================================================
        if (entity instanceof class_3222) {
            NoVanillaConfig.ReplaceInfo replaceInfo = NoVanillaConfig.getReplaceForTrigger(blockId, "on_step_on");
            if (replaceInfo != null) {
                class_2960 replaceRL = class_2960.method_12829(replaceInfo.replaceBlock);
                // An unparsable or unregistered replacement id skips the swap but not the
                // triggers.
                if (replaceRL != null && class_7923.field_41175.method_10250(replaceRL)) {
                    class_2248 newBlock = class_7923.field_41175.method_10223(replaceRL);
                    class_2680 newState = newBlock.method_9564();
                    // The new state comes from method_9564 on the new block rather than from the
                    // old state.
                    level.method_8652(pos, newState, 3);
                }
            }
        }

        // ============================================================
        // 3. 事件触发
        // ============================================================
        if (entity instanceof class_3222 sp) {
            NoVanilla.fireTriggers(blockId, "on_step_on", pos, (class_3218) level, sp, sp, null);
        } else if (entity instanceof class_1308) {
            NoVanilla.fireTriggersForMob(blockId, "on_step_on", pos, (class_3218) level, entity);
        }
    }
}
