/*
 * Rewrites the result of class_4970.method_9594 after it is computed, using NoVanillaConfig rules
 * keyed by block id and held item id. A failed canBreak check forces 0 before any other rule. In
 * global all-unbreakable mode only a positive multiplier changes the result. Otherwise only blocks
 * with a rule change: they are scaled by the tool's multiplier or by the global wrong-tool
 * multiplier, and a factor of zero or less forces 0.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanillaConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class)
public abstract class BlockBehaviourMixin {

    @Inject(method = "method_9594", at = @At("RETURN"), cancellable = true)
    private void breakcontrol$modifyDestroyProgress(
            class_2680 state, class_1657 player, class_1922 world, class_2338 pos,
            CallbackInfoReturnable<Float> cir) {

        // A null player, or one for whom method_7337 returns true, keeps the original value.
        if (player == null || player.method_7337()) return;

        float original = cir.getReturnValue();
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        class_1799 held = player.method_6047();
        // An empty hand is looked up as minecraft:air.
        String itemId = held.method_7960() ? "minecraft:air"
                : class_7923.field_41178.method_10221(held.method_7909()).toString();

        // 1. 破坏等级限制（无论有无工具规则，都优先判断）
        if (!NoVanillaConfig.canBreak(blockId, itemId)) {
            cir.setReturnValue(0.0f);
            return;
        }

        // 2. 全局全不可破坏模式
        if (NoVanillaConfig.getGlobalSettings().allBlocksUnbreakable) {
            Float multiplier = NoVanillaConfig.getSpeedMultiplier(blockId, itemId);
            if (multiplier != null && multiplier > 0) {
                // A result of 1.0 or more counts as instant and is replaced by the multiplier
                // itself: original 1.5 with multiplier 0.5 gives 0.5, while original 0.05 with
                // multiplier 2 gives 0.1.
                boolean isInstantBlock = original >= 1.0f;
                cir.setReturnValue(isInstantBlock ? multiplier : original * multiplier);
            }
            // 如果 multiplier 为 0 或 null，什么都不做（使用原版速度）
            return;
        }

        // 3. 普通模式：只处理有规则的方块
        if (!NoVanillaConfig.hasAnyRule(blockId)) return;

        Float multiplier = NoVanillaConfig.getSpeedMultiplier(blockId, itemId);
        boolean isInstantBlock = original >= 1.0f;

        // A null multiplier is handled as a wrong tool, using defaultWrongToolMultiplier from the
        // global settings.
        if (multiplier != null) {
            if (multiplier <= 0) {
                cir.setReturnValue(0.0f);
            } else {
                cir.setReturnValue(isInstantBlock ? multiplier : original * multiplier);
            }
        } else {
            // 错误工具
            float wrongMul = NoVanillaConfig.getGlobalSettings().defaultWrongToolMultiplier;
            if (wrongMul <= 0) {
                cir.setReturnValue(0.0f);
            } else {
                cir.setReturnValue(isInstantBlock ? wrongMul : original * wrongMul);
            }
        }
    }
}
