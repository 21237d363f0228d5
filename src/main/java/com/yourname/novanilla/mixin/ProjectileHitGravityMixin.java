/*
 * After a class_1676 finishes method_24920 for a block hit, runs three steps on the hit block in
 * order. First it starts a fall when shouldFallOnHit allows it, then it swaps in the on_hit
 * replacement block, and then it fires the on_hit and on_projectile_hit triggers. The block id is
 * read once, before any change, so the triggers name the original block even after a fall or a
 * swap.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanilla;
import com.yourname.novanilla.NoVanillaConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
public abstract class ProjectileHitGravityMixin {

    @Inject(method = "method_24920", at = @At("TAIL"))
    private void breakcontrol$projectileHitGravity(
            class_3965 hitResult, CallbackInfo ci) {

        // The double cast reaches the projectile instance that the mixin is applied to.
        class_1676 self = (class_1676) (Object) this;
        class_1937 level = self.method_37908();
        if (level.field_9236) return;

        class_2338 pos = hitResult.method_17777();
        class_2680 state = level.method_8320(pos);
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();

        // ============================================================
        // 1. 掉落触发
        // ============================================================
        if (NoVanillaConfig.shouldFallOnHit(blockId)) {
            // Starting a fall does not stop the later steps, which still act on the same position.
            NoVanilla.triggerFall((class_3218) level, pos, state);
        }

        // ============================================================
        // 2. 替换触发
        // ============================================================
        NoVanillaConfig.ReplaceInfo replaceInfo = NoVanillaConfig.getReplaceForTrigger(blockId, "on_hit");
        if (replaceInfo != null) {
            class_2960 replaceRL = class_2960.method_12829(replaceInfo.replaceBlock);
            // An unparsable or unregistered replacement id skips the swap, and the triggers still
            // fire.
            if (replaceRL != null && class_7923.field_41175.method_10250(replaceRL)) {
                class_2248 newBlock = class_7923.field_41175.method_10223(replaceRL);
                class_2680 newState = newBlock.method_9564();
                // The new state comes from method_9564 on the new block, not from the old state.
                level.method_8652(pos, newState, 3);
            }
        }

        // ============================================================
        // 3. 事件触发
        // ============================================================
        class_3218 serverLevel = (class_3218) level;
        class_1297 owner = self.method_24921();
        // Only a class_3222 owner is passed as player; otherwise player is null and the projectile
        // is the acting entity.
        class_3222 player = owner instanceof class_3222 sp ? sp : null;

        // Both trigger types get a null item id.
        NoVanilla.fireTriggers(blockId, "on_hit", pos, serverLevel, player, self, null);
        NoVanilla.fireTriggers(blockId, "on_projectile_hit", pos, serverLevel, player, self, null);
    }
}
