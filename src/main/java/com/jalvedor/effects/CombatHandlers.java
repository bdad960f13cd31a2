/*
 * Applies four weapon enchantment effects from server-side combat events. An attack adds the
 * Executioner bonus damage and, for Bleed, records a timed entry in the shared BLEEDING map. Each
 * world's end-of-tick pass then deals the periodic bleed damage and prunes entries, and a death
 * event gives the killing player the Prosperous experience bonus and Lifesteal healing.
 */
package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3483;
import net.minecraft.class_5321;

/**
 * Handles weapon enchants: Bleed, Executioner, Prosperous, Lifesteal.
 */
public final class CombatHandlers {
    /**
     * Bleed state keyed by victim UUID, so a new hit replaces the previous entry instead of
     * stacking with it.
     */
    private static final Map<UUID, BleedData> BLEEDING = new ConcurrentHashMap<>();

    private CombatHandlers() {}

    public static void register() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only server-side attacks get effects. Every path returns the same result, so the
            // enchantments never change the callback's outcome.
            if (world.method_8608()) {
                return class_1269.field_5811;
            }

            tryApplyExecutioner(player, entity);
            tryApplyBleed(player, entity);
            // Prosperous/Lifesteal are applied on death.
            return class_1269.field_5811;
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Only server worlds process bleed entries, and each world handles only the entries
            // tagged with its own key.
            if (!(world instanceof class_3218 serverWorld)) return;
            tickBleed(serverWorld);
        });

        ServerLivingEntityEvents.AFTER_DEATH.register(CombatHandlers::onEntityDeath);
    }

    private static void tryApplyBleed(class_1657 player, class_1297 entity) {
        if (!(entity instanceof class_1309 living)) return;
        // Entity types in the class_3483.field_46232 tag are never bled.
        if (living.method_5864().method_20210(class_3483.field_46232)) return;

        class_1799 weapon = player.method_6047();
        int level = EnchantmentUtil.getLevel(ModEnchantments.BLEED, weapon);
        if (level <= 0) return;

        // Level 1 gives 80 ticks and level 2 gives 120. Hitting again resets the timer and takes
        // the current weapon's level. The victim's world key is stored so that only that world's
        // tick handles the entry.
        int durationTicks = 40 + level * 40; // 2s +2s per level
        BLEEDING.put(living.method_5667(), new BleedData(level, durationTicks, living.method_73183().method_27983()));
    }

    private static void tryApplyExecutioner(class_1657 player, class_1297 entity) {
        if (!(entity instanceof class_1309 living)) return;
        if (!living.method_5805()) return; // ignore dead

        class_1799 weapon = player.method_6047();
        int level = EnchantmentUtil.getLevel(ModEnchantments.EXECUTIONER, weapon);
        if (level <= 0) return;

        // Example: a max health of 20 gives a threshold of 7, so the bonus applies only once
        // health is 7 or less. Levels above 3 get the level 3 bonus.
        float threshold = living.method_6063() * 0.35f;
        if (living.method_6032() > threshold) return;

        float extraDamage = switch (Math.min(level, 3)) {
            case 1 -> 1.5f;
            case 2 -> 3.0f;
            default -> 4.5f;
        };

        if (player.method_73183() instanceof class_3218 serverWorld) {
            // The hurt cooldown is put back after the bonus, so the hit that follows lands in full.
            int cooldown = living.field_6008;
            living.method_64397(serverWorld, player.method_48923().method_48802(player), extraDamage);
            living.field_6008 = cooldown;
        }
    }

    private static void tickBleed(class_3218 world) {
        BLEEDING.entrySet().removeIf(entry -> {
            BleedData data = entry.getValue();
            // Entries from other worlds are kept untouched for their own world's tick.
            if (!data.worldKey.equals(world.method_27983())) return false;

            class_1297 entity = world.method_66347(entry.getKey());
            // An entity that is missing from this world or no longer alive has its entry dropped
            // without taking damage.
            if (!(entity instanceof class_1309 living) || !living.method_5805()) {
                return true;
            }

            // Damage lands whenever the decremented count is a multiple of 20, including the final
            // 0. Level 1 (80 ticks) hits at 60, 40, 20 and 0, which is four hits of 1.0 damage.
            // Level 2 hits six times for 1.5 each.
            data.remainingTicks--;
            if (data.remainingTicks % 20 == 0) {
                float bleedDamage = 0.5f + 0.5f * data.level; // 0.5 damage plus 0.5 per level
                living.method_64397(world, world.method_48963().method_48831(), bleedDamage);
                spawnBloodParticles(world, living.method_73189());
            }

            return data.remainingTicks <= 0;
        });
    }

    private static void spawnBloodParticles(class_3218 world, class_243 pos) {
        world.method_65096(class_2398.field_11209, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 4, 0.2, 0.3, 0.2, 0.01);
        world.method_65096(class_2398.field_23114, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 6, 0.25, 0.35, 0.25, 0.0);
    }

    private static void onEntityDeath(class_1309 entity, class_1282 source) {
        class_1297 attacker = source.method_5529();
        // Only deaths credited to a server player trigger the kill rewards. Other killers, and
        // sources with no attacker, stop here.
        if (!(attacker instanceof class_3222 player)) return;

        // Prosperous: boost experience drop
        int prosperousLevel = EnchantmentUtil.getLevel(ModEnchantments.PROSPEROUS, player.method_6047());
        if (prosperousLevel > 0 && entity.method_73183() instanceof class_3218 serverWorld) {
            float[] multipliers = {0f, 0.15f, 0.25f, 0.45f};
            // Example with max health 20: the baseline is 8, so levels 1, 2 and 3 give
            // round(1.2)=1, 2 and round(3.6)=4 bonus experience. Index 0 is never used because the
            // level is positive here.
            int baselineXp = Math.max(1, Math.round(entity.method_6063() * 0.4f));
            int bonusXp = Math.max(1, Math.round(baselineXp * multipliers[Math.min(prosperousLevel, 3)]));
            class_1303.method_31493(serverWorld, entity.method_73189(), bonusXp);
        }

        // Lifesteal: heal attacker on kill
        int lifestealLevel = EnchantmentUtil.getLevel(ModEnchantments.LIFESTEAL, player.method_6047());
        if (lifestealLevel > 0) {
            // Heals a quarter of the victim's max health, for example 5 for a victim with 20 max
            // health.
            float healAmount = entity.method_6063() * 0.25f;
            player.method_6025(healAmount);
        }
    }

    private static final class BleedData {
        private final int level;
        private final class_5321<class_1937> worldKey;
        private int remainingTicks;

        private BleedData(int level, int remainingTicks, class_5321<class_1937> worldKey) {
            this.level = level;
            this.remainingTicks = remainingTicks;
            this.worldKey = worldKey;
        }
    }
}
