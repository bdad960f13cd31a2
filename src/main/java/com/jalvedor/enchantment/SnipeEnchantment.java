/*
 * Defines a rare, main-hand bow-category enchantment with level-scaled values. It refuses to
 * coexist with the enchantment held in ModEnchantments.PRECISION.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Snipe: bonus arrow damage per level for every 10 blocks of distance.
 * Incompatible with Precision.
 */
public class SnipeEnchantment extends Enchantment {

    public SnipeEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 4; }

    @Override
    public int m_6183_(int level) {
        // Starts at 15 and adds 9 per level, so levels 1 to 4 give 15, 24, 33 and 42.
        return 15 + (level - 1) * 9;
    }

    @Override
    public int m_6175_(int level) {
        // Always 20 above m_6183_, so level 4 gives 62.
        return m_6183_(level) + 20;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Both conditions must hold. get() runs on every check and is not cached, so PRECISION
        // must be resolvable whenever compatibility is tested.
        return super.m_5975_(other) && other != ModEnchantments.PRECISION.get();
    }

    public static final double DAMAGE_PER_LEVEL_PER_10_BLOCKS = 0.025;
}
