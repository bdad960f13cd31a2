package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_3222;

/**
 * Nightvision (helmet):
 * - Automatically grants Night Vision while the player is below Y=0 (the deepslate layer);
 *   once they rise above that depth the effect is no longer refreshed and runs out.
 */
public final class NightvisionHandler {
    /**
     * Renewed when under 100 ticks remain, so the effect lasts at most 300 ticks after leaving the
     * depth or taking off the helmet.
     */
    private static final int EFFECT_DURATION = 300; // ticks, refreshed periodically

    private NightvisionHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player);
            }
        });
    }

    private static void tickPlayer(class_3222 player) {
        int level = EnchantmentUtil.getLevel(ModEnchantments.NIGHTVISION, player.method_6118(class_1304.field_6169));
        if (level <= 0) return;

        // Uses the block Y, strictly below 0; Y = 0 itself does not qualify.
        if (player.method_24515().method_10264() < 0) {
            class_1293 current = player.method_6112(class_1294.field_5925);
            // Any existing Night Vision with 100 or more ticks left is kept as it is.
            if (current == null || current.method_5584() < 100) {
                player.method_6092(new class_1293(class_1294.field_5925, EFFECT_DURATION, 0, false, false));
            }
        }
    }
}
