/*
 * Controls a player's block break in class_3225.method_14266 through three hooks that share the
 * two window fields. The HEAD hook fires on_break triggers and may end the break early: debug mode
 * returns false, and a matching replacement swaps the block, spawns configured drops in its own
 * window and returns true. Otherwise it decides whether the block's drops must be blocked and, if
 * so, records the block and item ids. The INVOKE hook then opens the NoVanillaDropTracker window
 * just before method_9556, and the RETURN hook clears the ids and closes the window.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanilla;
import com.yourname.novanilla.NoVanillaConfig;
import com.yourname.novanilla.NoVanillaDropTracker;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2626;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * The class_3222 that is passed to triggers as player and read for its level, held stack and
     * name.
     */
    @Shadow
    protected class_3222 field_14008;

    /** Block and item of the drop window that the HEAD hook asks for; null asks for none. */
    @Unique
    private String breakcontrol$windowBlockId, breakcontrol$windowItemId;

    /**
     * Runs before the break. It may cancel the break (debug mode, replacement) or ask for a
     * custom-drop window that opens before playerDestroy and that the RETURN hook closes.
     */
    @Inject(method = "method_14266", at = @At("HEAD"), cancellable = true)
    private void breakcontrol$beforeDestroyBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // With no player the break proceeds unchanged.
        if (this.field_14008 == null) return;

        class_2680 state = this.field_14008.method_37908().method_8320(pos);
        // A state that passes method_26215 is left alone, and no triggers fire.
        if (state.method_26215()) return;

        // ========== debug 模式 ==========
        if (NoVanillaConfig.isDebugOn(this.field_14008.method_5477().getString())) {
            // Debug mode is keyed by the player's name string. It calls method_8413 with the same
            // state as both old and new and sends a class_2626 for the position, and returning
            // false skips the rest of method_14266, so the block is not removed.
            this.field_14008.method_37908().method_8413(pos, state, state, 3);
            this.field_14008.field_13987.method_14364(new class_2626(
                    this.field_14008.method_37908(), pos));
            cir.setReturnValue(false);
            return;
        }

        // A player for whom method_7337 returns true skips triggers, replacement and drop control,
        // but debug mode above still applies.
        if (this.field_14008.method_7337()) return;

        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        class_1799 held = this.field_14008.method_6047();
        String itemId = held.method_7960() ? "minecraft:air"
                : class_7923.field_41178.method_10221(held.method_7909()).toString();

        // 触发 on_break 事件
        if (this.field_14008.method_37908() instanceof class_3218 serverLevel) {
            // on_break triggers fire before any replacement or drop decision, so they also fire
            // when the break is replaced.
            NoVanilla.fireTriggers(blockId, "on_break", pos, serverLevel, this.field_14008, this.field_14008, itemId);
        }

        // ========== 换方块逻辑 ==========
        NoVanillaConfig.ReplaceInfo replaceInfo = NoVanillaConfig.getReplaceInfo(blockId, itemId);
        // Only a replacement whose trigger is on_break applies here; an unparsable or unregistered
        // replacement id falls through to the later checks.
        if (replaceInfo != null && "on_break".equals(replaceInfo.trigger)) {
            class_2960 replaceRL = class_2960.method_12829(replaceInfo.replaceBlock);
            if (replaceRL != null && class_7923.field_41175.method_10250(replaceRL)) {
                class_2248 newBlock = class_7923.field_41175.method_10223(replaceRL);
                class_2680 newState = newBlock.method_9564();
                // The window opens after the swap, so what the swap spills (container contents,
                // attached blocks) still drops, while configured drops spawn inside it as ours.
                // Returning true skips the original break.
                this.field_14008.method_37908().method_8652(pos, newState, 3);
                NoVanillaDropTracker.startCustomDrop(blockId, itemId);
                spawnCustomDrops(blockId, itemId, pos);
                NoVanillaDropTracker.endCustomDrop();
                cir.setReturnValue(true);
                return;
            }
        }

        // ========== 错误工具换方块 ==========
        if (NoVanillaConfig.hasAnyRule(blockId)) {
            // A null multiplier for a block with rules counts as a wrong tool, and only then is
            // getWrongToolReplace consulted.
            Float multiplier = NoVanillaConfig.getSpeedMultiplier(blockId, itemId);
            if (multiplier == null) {
                NoVanillaConfig.ReplaceInfo wrongToolReplace = NoVanillaConfig.getWrongToolReplace(blockId);
                if (wrongToolReplace != null) {
                    class_2960 replaceRL = class_2960.method_12829(wrongToolReplace.replaceBlock);
                    if (replaceRL != null && class_7923.field_41175.method_10250(replaceRL)) {
                        class_2248 newBlock = class_7923.field_41175.method_10223(replaceRL);
                        class_2680 newState = newBlock.method_9564();
                        this.field_14008.method_37908().method_8652(pos, newState, 3);
                        NoVanillaDropTracker.startCustomDrop(blockId, itemId);
                        spawnCustomDrops(blockId, itemId, pos);
                        NoVanillaDropTracker.endCustomDrop();
                        cir.setReturnValue(true);
                        return;
                    }
                }
            }
        }

        // ========== 禁用掉落 ==========
        boolean needBlock = false;
        // Drops are blocked when they are disabled for this block and item, when custom drops
        // exist, or when a wrong tool is held and isDropDisabledWrongTool is set.
        if (NoVanillaConfig.isDropDisabled(blockId, itemId)) needBlock = true;

        List<NoVanillaConfig.CustomDrop> customDrops = NoVanillaConfig.getCustomDrops(blockId, itemId);
        if (customDrops != null) needBlock = true;

        if (NoVanillaConfig.hasAnyRule(blockId)) {
            Float multiplier = NoVanillaConfig.getSpeedMultiplier(blockId, itemId);
            // For example, a block with rules, a null multiplier for the held item and
            // isDropDisabledWrongTool set to true sets needBlock even when there are no custom
            // drops.
            if (multiplier == null && NoVanillaConfig.isDropDisabledWrongTool(blockId))
                needBlock = true;
        }

        if (needBlock) {
            // Opened just before the block's own drops in playerDestroy, so what the removal
            // spills first (container contents, attached blocks) still drops. BlockDropMixin
            // spawns the configured drops and the RETURN hook closes the window.
            this.breakcontrol$windowBlockId = blockId;
            this.breakcontrol$windowItemId = itemId;
        }
    }

    /**
     * Opens the window just before method_14266 calls method_9556, so stacks spawned earlier in
     * the break are not blocked; a null block id means the HEAD hook asked for no window.
     */
    @Inject(method = "method_14266", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2248;method_9556(Lnet/minecraft/class_1937;Lnet/minecraft/class_1657;Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;Lnet/minecraft/class_2586;Lnet/minecraft/class_1799;)V"))
    private void breakcontrol$beforePlayerDestroy(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (this.breakcontrol$windowBlockId != null)
            NoVanillaDropTracker.startCustomDrop(this.breakcontrol$windowBlockId, this.breakcontrol$windowItemId);
    }

    @Inject(method = "method_14266", at = @At("RETURN"))
    private void breakcontrol$afterDestroyBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Closes the window opened before playerDestroy. The replace branches close their own
        // window before they return.
        this.breakcontrol$windowBlockId = null;
        // Only an active window is ended, so a break that needed no window leaves the tracker
        // untouched.
        if (NoVanillaDropTracker.isCustomDropActive()) {
            NoVanillaDropTracker.endCustomDrop();
        }
    }

    /**
     * Spawns the configured drops for the replace branches with the same roll and placement as
     * BlockDropMixin: chance 0.5 with a roll of 0.7 skips a drop, and a random value r moves x by
     * (r - 0.5) * 0.5. It runs inside a custom-drop window and marks its spawns as ours so
     * LevelDropBlockerMixin lets them through.
     */
    private void spawnCustomDrops(String blockId, String itemId, class_2338 pos) {
        List<NoVanillaConfig.CustomDrop> customDrops = NoVanillaConfig.getCustomDrops(blockId, itemId);
        if (customDrops == null) return;

        NoVanillaDropTracker.startOurDrop();
        for (NoVanillaConfig.CustomDrop drop : customDrops) {
            if (drop.chance < 1.0f && this.field_14008.method_37908().field_9229.method_43057() > drop.chance)
                continue;
            class_2960 itemRL = class_2960.method_12829(drop.itemId);
            // Unparsable or unregistered item ids are skipped without error.
            if (itemRL == null || !class_7923.field_41178.method_10250(itemRL)) continue;

            class_1799 dropStack = new class_1799(class_7923.field_41178.method_10223(itemRL), drop.count);
            double x = pos.method_10263() + 0.5 + (this.field_14008.method_37908().field_9229.method_43058() - 0.5) * 0.5;
            double y = pos.method_10264() + 0.5;
            double z = pos.method_10260() + 0.5 + (this.field_14008.method_37908().field_9229.method_43058() - 0.5) * 0.5;

            class_1542 itemEntity = new class_1542(this.field_14008.method_37908(), x, y, z, dropStack);
            itemEntity.method_6988();
            this.field_14008.method_37908().method_8649(itemEntity);
        }
        NoVanillaDropTracker.endOurDrop();
    }
}
