/*
 * Defines a main-hand weapon enchantment with a fixed value from m_6586_, two linear level
 * formulas and one vanilla exclusion. Three static helpers turn a level into freeze duration,
 * damage and slowdown for whatever code applies the effect.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

public class FreezeEnchantment extends Enchantment {

    public FreezeEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10 and level 2 gives 30, with each extra level adding 20.
        return 10 + (level - 1) * 20;
    }

    @Override
    public int m_6175_(int level) {
        // Always 50 above m_6183_ for the same level, so level 2 gives 80.
        return m_6183_(level) + 50;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && other != Enchantments.f_44981_;
    }

    /** Freeze duration in ticks, 60 per level. */
    public static int freezeDurationTicks(int level) {
        // Level 2 gives 120 ticks.
        return 60 * level;
    }

    /** Freeze damage: 2 per level, minus 1. */
    public static float freezeDamageAmount(int level) {
        // Level 1 gives 1.0 and level 2 gives 3.0.
        return 2.0f * level - 1.0f;
    }

    /** Slowdown fraction, 0.2 per level. */
    public static double slownessFraction(int level) {
        // Level 2 gives 0.4.
        return 0.2 * level;
    }
}
