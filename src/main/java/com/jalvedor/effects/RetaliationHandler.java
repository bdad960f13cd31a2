package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_3222;

/**
 * Retaliation (chestplate):
 * - Triggers when a hit takes a player from above 50% health to 50% or below.
 *   Grants Strength based on enchantment level.
 * - Does NOT prevent death; the effect is granted before the damage is applied.
 */
public final class RetaliationHandler {
    private RetaliationHandler() {}

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Health is not yet reduced here, so compute the health after this hit.
            if (entity instanceof class_3222 player) {
                // Example: max 20, health 12, hit of 3 leaves 9 ≤ 10, so it triggers; a later hit
                // from 9 does not, since health is no longer above half.
                float healthAfter = player.method_6032() - amount;
                float half = player.method_6063() * 0.5f;
                if (player.method_6032() > half && healthAfter <= half) {
                    int level = EnchantmentUtil.getLevel(ModEnchantments.RETALIATION, player.method_6118(class_1304.field_6174));
                    if (level > 0) {
                        // Strength amplifier: level 1 = Strength I.
                        player.method_6092(new class_1293(class_1294.field_5910, 100 * level, level - 1, false, true));
                    }
                }
            }
            // Always allows the damage; this listener never cancels a hit.
            return true;
        });
    }
}
