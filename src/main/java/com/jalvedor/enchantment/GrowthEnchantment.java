/*
 * Defines an armor enchantment usable in all four armor slots, with a fixed value from m_6586_,
 * level formulas of 5 plus 8 per extra level, and a fixed 20 margin. It is mutually exclusive with
 * Rejuvenate, whose class excludes this one in turn.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Armor enchantment; incompatible with Rejuvenate.
 */
public class GrowthEnchantment extends Enchantment {

    public static final int HEALTH_PER_LEVEL = 1;

    public GrowthEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR, new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        });
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public int m_6183_(int level) {
        return 5 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // REJUVENATE is resolved on every call, so this check only works once registration has
        // run.
        return super.m_5975_(other) && other != ModEnchantments.REJUVENATE.get();
    }
}
