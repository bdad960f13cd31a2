/*
 * Boosts the float result of the player method method_7351 by up to 40% when the stack from
 * method_6047 carries Deep Dweller and the player's Y from method_24515 is below zero. The level
 * only switches the bonus on; its size comes from depth alone.
 */
package com.jalvedor.mixin;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    @Inject(method = "method_7351", at = @At("RETURN"), cancellable = true)
    private void jalvedor$applyDeepDweller(class_2680 block, CallbackInfoReturnable<Float> cir) {
        class_1657 player = (class_1657) (Object) this;
        class_1799 stack = player.method_6047();
        int level = EnchantmentUtil.getLevel(ModEnchantments.DEEP_DWELLER, stack);
        if (level <= 0) {
            return;
        }
        int y = player.method_24515().method_10264();
        if (y >= 0) {
            return;
        }
        int depth = Math.abs(y);
        // Each block below zero adds 5%, so y = -3 gives a bonus of 0.15 and a ×1.15 result; from
        // y = -8 down, the 0.40 cap holds.
        float bonus = Math.min(0.40f, depth * 0.05f);
        cir.setReturnValue(cir.getReturnValueF() * (1.0f + bonus));
    }
}
