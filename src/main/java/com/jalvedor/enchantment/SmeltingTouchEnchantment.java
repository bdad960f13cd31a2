/*
 * Defines a rare, main-hand digger enchantment whose level values are fixed. It cannot be combined
 * with one vanilla enchantment.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Smelting Touch: single-level digger enchantment.
 */
public class SmeltingTouchEnchantment extends Enchantment {

    public SmeltingTouchEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 1; }

    @Override
    public int m_6183_(int level) {
        // Returns 15 whatever the level passed in.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        // Returns 65 whatever the level passed in.
        return 65;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Adds one rejection to the superclass check: Enchantments.f_44985_ is never compatible,
        // and every other pairing follows super.
        return super.m_5975_(other) && other != Enchantments.f_44985_;
    }
}
