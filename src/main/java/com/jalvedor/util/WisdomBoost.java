package com.jalvedor.util;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Applies the Wisdom enchantment as a percentage boost to block-harvest XP.
 * The boost scales linearly with Wisdom's level.
 */
public final class WisdomBoost {

    /** +20% block XP per Wisdom level. */
    private static final float PER_LEVEL = 0.20f;

    private WisdomBoost() {}

    /** Boost {@code baseXp} by the Wisdom level on {@code tool}. */
    public static int apply(ItemStack tool, int baseXp) {
        // Non-positive XP is returned unchanged without looking up the enchantment.
        if (baseXp <= 0) return baseXp;
        return apply(EnchantmentHelper.m_44843_(ModEnchantments.WISDOM.get(), tool), baseXp);
    }

    /** Boost {@code baseXp} for an already-resolved Wisdom {@code level}. */
    public static int apply(int level, int baseXp) {
        if (baseXp <= 0 || level <= 0) return baseXp;
        // Rounded to nearest: 7 XP at level 3 is 7 × 1.6 = 11.2, giving 11.
        return Math.round(baseXp * (1.0f + PER_LEVEL * level));
    }
}
