package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_3222;

/**
 * Leaping (boots):
 * - Grants Jump Boost based on enchantment level.
 *   Level 1 -> Jump Boost I, Level 2 -> Jump Boost II, Level 3 -> Jump Boost III.
 */
public final class LeapingHandler {
    /**
     * Refreshed while under 40 ticks remain, so it never lapses while the boots are worn and runs
     * out within 60 ticks after they come off.
     */
    private static final int EFFECT_DURATION = 60; // ticks

    private LeapingHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player);
            }
        });
    }

    private static void tickPlayer(class_3222 player) {
        int level = EnchantmentUtil.getLevel(ModEnchantments.LEAPING, player.method_6118(class_1304.field_6166));
        if (level <= 0) return;

        // Example: level 3 gives amplifier 2.
        int amplifier = level - 1; // Jump boost amplifier: level 1 => Jump Boost I
        class_1293 current = player.method_6112(class_1294.field_5913);
        // A stronger existing Jump Boost is left untouched, and an equal one is only renewed when
        // it is close to expiring.
        if (current == null
            || current.method_5578() < amplifier
            || (current.method_5578() == amplifier && current.method_5584() < 40)) {
            // Refresh only when missing, lower amplifier or about to expire
            player.method_6092(new class_1293(class_1294.field_5913, EFFECT_DURATION, amplifier, false, false));
        }
    }
}
