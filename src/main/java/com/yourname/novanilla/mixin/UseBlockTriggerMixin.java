/*
 * Runs a hook at the start of method_9534 on class_4970 that never cancels the call or alters its
 * result. It skips calls that fail three guards, turns the block and the held stack into registry
 * id strings, and passes them with the position, level and player to NoVanilla.fireTriggers under
 * the "on_use" key.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanilla;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class)
public abstract class UseBlockTriggerMixin {

    // Fires "on_use" triggers on the server for main-hand block interactions
    @Inject(method = "method_9534", at = @At("HEAD"))
    private void breakcontrol$onUseBlock(
        class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
        class_1268 hand, class_3965 hit,
        CallbackInfoReturnable<class_1269> cir
    ) {
        if (level.field_9236) return;
        // The pattern binding supplies serverPlayer, which later fills two trigger arguments.
        if (!(player instanceof class_3222 serverPlayer)) return;
        if (hand != class_1268.field_5808) return;

        // The block's registry key is rendered as a "namespace:path" string.
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        class_1799 held = player.method_6047();
        // An empty stack maps straight to "minecraft:air" without a registry lookup.
        String itemId = held.method_7960() ? "minecraft:air" : class_7923.field_41178.method_10221(held.method_7909()).toString();
        // The same player fills both player arguments of fireTriggers.
        NoVanilla.fireTriggers(blockId, "on_use", pos, (class_3218) level, serverPlayer, serverPlayer, itemId);
    }
}
