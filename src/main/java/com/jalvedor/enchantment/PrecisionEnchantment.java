/*
 * Defines a bow enchantment with level formulas of 15 plus 9 per extra level and a 20 margin, and
 * a per-level constant for callers. It also excludes Snipe, looked up through ModEnchantments.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Precision enchantment for the bow; incompatible with Snipe.
 */
public class PrecisionEnchantment extends Enchantment {

    /**
     * One sixteenth per level, so level 4 gives 0.25.
     */
    public static final double DAMAGE_PER_LEVEL = 0.0625;

    public PrecisionEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_6183_(int level) {
        return 15 + (level - 1) * 9;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // SNIPE is resolved on each call, so this needs registration to have run.
        return super.m_5975_(other) && other != ModEnchantments.SNIPE.get();
    }
}
