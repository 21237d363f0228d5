/*
 * After class_2248.method_9567 finishes, fires the on_place triggers for the placed block's id
 * with the position, the placer and the id of the placing stack.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanilla;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class PlaceBlockTriggerMixin {

    @Inject(method = "method_9567", at = @At("TAIL"))
    private void breakcontrol$onBlockPlaced(
            class_1937 level, class_2338 pos, class_2680 state,
            class_1309 placer, class_1799 stack, CallbackInfo ci) {
        if (level.field_9236) return;
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        // A placer that is not a class_3222 is still passed on as the acting entity, with player
        // set to null.
        class_3222 player = placer instanceof class_3222 sp ? sp : null;
        // An empty stack is reported as minecraft:air.
        String itemId = stack.method_7960() ? "minecraft:air"
                : class_7923.field_41178.method_10221(stack.method_7909()).toString();
        // The cast expects every level with field_9236 unset to be a class_3218.
        NoVanilla.fireTriggers(blockId, "on_place", pos, (class_3218) level, player, placer, itemId);
    }

}
