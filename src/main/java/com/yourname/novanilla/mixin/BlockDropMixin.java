/*
 * Works with NoVanillaDropTracker to replace a block's drops with configured ones while a
 * custom-drop window is open. The TAIL hook on class_2248.method_9556 spawns the configured drops
 * for the window's block and item, marking them as ours. The HEAD hook on method_9577 cancels
 * every other stack popped during the window. Both hooks return early when level.field_9236 is
 * set.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanillaConfig;
import com.yourname.novanilla.NoVanillaDropTracker;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class BlockDropMixin {

    @Inject(method = "method_9556", at = @At("TAIL"))
    private void breakcontrol$spawnCustomDrop(
            class_1937 level, class_1657 player, class_2338 pos, class_2680 state,
            class_2586 blockEntity, class_1799 tool, CallbackInfo ci) {
        if (level.field_9236) return;

        // Acts only inside a custom-drop window, and takes the block and item ids from the tracker
        // rather than from state and tool.
        if (!NoVanillaDropTracker.isCustomDropActive()) return;

        String blockId = NoVanillaDropTracker.getActiveBlockId();
        String itemId = NoVanillaDropTracker.getActiveItemId();

        List<NoVanillaConfig.CustomDrop> customDrops = NoVanillaConfig.getCustomDrops(blockId, itemId);
        if (customDrops == null) return;

        // Marking the spawns as ours lets them pass this file's method_9577 hook and
        // LevelDropBlockerMixin; endOurDrop must follow the loop.
        NoVanillaDropTracker.startOurDrop();
        for (NoVanillaConfig.CustomDrop drop : customDrops) {
            // Only a chance below 1.0 is rolled: with chance 0.25, a roll of 0.6 skips the drop
            // and a roll of 0.1 keeps it.
            if (drop.chance < 1.0f && level.field_9229.method_43057() > drop.chance)
                continue;

            class_2960 itemRL = class_2960.method_12829(drop.itemId);
            if (itemRL == null || !class_7923.field_41178.method_10250(itemRL)) continue;

            class_1799 dropStack = new class_1799(class_7923.field_41178.method_10223(itemRL), drop.count);
            // Each stack lands near the block centre: a random value r shifts x by (r - 0.5) *
            // 0.5, so r = 0.8 gives blockX + 0.65, and z is handled the same way.
            double x = pos.method_10263() + 0.5 + (level.field_9229.method_43058() - 0.5) * 0.5;
            double y = pos.method_10264() + 0.5;
            double z = pos.method_10260() + 0.5 + (level.field_9229.method_43058() - 0.5) * 0.5;

            class_1542 itemEntity = new class_1542(level, x, y, z, dropStack);
            itemEntity.method_6988();
            level.method_8649(itemEntity);
        }
        NoVanillaDropTracker.endOurDrop();
    }

    @Inject(method = "method_9577", at = @At("HEAD"), cancellable = true)
    private static void breakcontrol$blockPopResource(
            class_1937 level, class_2338 pos, class_1799 stack, CallbackInfo ci) {
        if (level.field_9236) return;

        if (NoVanillaDropTracker.isCustomDropActive() && !NoVanillaDropTracker.isOurDrop()) {
            ci.cancel();
        }
    }
}
