/*
 * Defines a boots-only enchantment where m_6183_ gives 10 per level, m_6175_ sits 15 above it,
 * m_6586_ returns 2 and m_6591_ returns true. It also excludes the vanilla Enchantments.f_44974_.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Magma Walker: boots-only treasure enchantment.
 */
public class MagmaWalkerEnchantment extends Enchantment {

    public MagmaWalkerEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[] {
                EquipmentSlot.FEET
        });
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10 and level 2 gives 20; unlike the other formulas here, there is no base
        // offset.
        return level * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 15;
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && other != net.minecraft.world.item.enchantment.Enchantments.f_44974_;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }
}
