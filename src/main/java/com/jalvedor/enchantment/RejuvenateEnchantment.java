/*
 * Defines an armor enchantment for all four armor slots, with level formulas of 25 plus 12 per
 * extra level, a 20 margin and a per-level regeneration constant for callers. Its exclusion of
 * Growth is the other half of the mutual exclusion declared in GrowthEnchantment.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Rejuvenate: armor enchantment; incompatible with Growth.
 */
public class RejuvenateEnchantment extends Enchantment {

    /**
     * Level 4 gives 0.1.
     */
    public static final float REGEN_PER_LEVEL = 0.025f;

    public RejuvenateEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR, new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        });
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 25 and level 5 gives 73, for which m_6175_ returns 93.
        return 25 + (level - 1) * 12;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // GROWTH is resolved on each call, so registration must have run first.
        return super.m_5975_(other) && other != ModEnchantments.GROWTH.get();
    }
}
