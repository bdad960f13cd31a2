/*
 * Adds a move-speed attribute modifier to players whose boots carry Speed Walker while they walk,
 * and removes it otherwise. Each server tick checks every online player, finds the modifier by the
 * fixed SPEED_WALKER_ID, and adds, replaces or removes it to match the current level and movement
 * state.
 */
package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Handles the Speed Walker boot enchant. Applies a move speed attribute modifier
 * while a player walks and removes it otherwise.
 */
public final class SpeedWalkerHandler {
    private static final class_2960 SPEED_WALKER_ID = class_2960.method_60655("jalvedor", "speed_walker");

    private SpeedWalkerHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player);
            }
        });
    }

    private static void tickPlayer(class_1657 player) {
        class_1799 boots = player.method_6118(class_1304.field_6166);
        int level = EnchantmentUtil.getLevel(ModEnchantments.SPEED_WALKER, boots);
        class_1324 moveSpeed = player.method_5996(class_5134.field_23719);
        // Players without the move-speed attribute are skipped.
        if (moveSpeed == null) return;

        class_1322 existing = moveSpeed.method_6199(SPEED_WALKER_ID);
        boolean isWalking = isWalking(player);

        if (level > 0 && isWalking) {
            // Levels above 3 use the level 3 amount.
            double amount = switch (level) {
                case 1 -> 0.10;
                case 2 -> 0.20;
                default -> 0.30;
            };

            // The modifier is rebuilt only when it is missing or its amount or operation differs.
            // The old one is removed first because the same ID is reused.
            if (existing == null || existing.comp_2449() != amount || existing.comp_2450() != class_1322.class_1323.field_6331) {
                if (existing != null) {
                    moveSpeed.method_6200(SPEED_WALKER_ID);
                }
                class_1322 modifier = new class_1322(SPEED_WALKER_ID, amount, class_1322.class_1323.field_6331);
                moveSpeed.method_26835(modifier);
            }
        } else if (existing != null) {
            moveSpeed.method_6200(SPEED_WALKER_ID);
        }
    }

    private static boolean isWalking(class_1657 player) {
        // Walking requires method_24828 to be true and every other listed check to be false.
        return player.method_24828()
                && !player.method_5624()
                && !player.method_5715() // sneaking
                && !player.method_6128() // gliding
                && !player.method_5765() // riding
                && !player.method_5799() // in water
                && !player.method_5771() // in lava
                && !player.method_6101(); // climbing
    }
}
