/*
 * Refuses to add item entities to a class_3218 while a custom-drop window is open unless
 * NoVanillaDropTracker marks them as ours, by returning false from method_8649 before its body
 * runs.
 */
package com.yourname.novanilla.mixin;

import com.yourname.novanilla.NoVanillaDropTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3218.class)
public abstract class LevelDropBlockerMixin {

    @Inject(method = "method_8649", at = @At("HEAD"), cancellable = true)
    private void breakcontrol$blockDropEntity(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Entities of any other type are never affected.
        if (entity instanceof class_1542) {
            if (NoVanillaDropTracker.isCustomDropActive() && !NoVanillaDropTracker.isOurDrop()) {
                cir.setReturnValue(false);
            }
        }
    }
}
