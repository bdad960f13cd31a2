/*
 * Declares a helmet-slot enchantment whose ignore chance grows linearly with level, exposed
 * through a static helper.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** Breathkeeper — helmet; provides an ignore chance scaling with level. */
public class BreathkeeperEnchantment extends Enchantment {

    public BreathkeeperEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD});
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10, level 2 gives 20.
        return 10 * level;
    }

    @Override
    public int m_6175_(int level) {
        // Adds a fixed 30, so level 2 gives 50.
        return this.m_6183_(level) + 30;
    }

    /** Chance is 10% per level. */
    public static float ignoreChance(int level) {
        // Not clamped: level 2 yields 0.2, and level 10 reaches about 1.0.
        return 0.1F * level;
    }
}
