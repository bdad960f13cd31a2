/*
 * Declares a curse on the VANISHABLE category for every equipment slot, defining only fixed values
 * and two flags that return true; no item test narrows the category.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Curse of Permanence — treasure-only curse for vanishable items.
 */
public class CurseOfPermanenceEnchantment extends Enchantment {

    public CurseOfPermanenceEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.VANISHABLE, EquipmentSlot.values());
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Level-independent: 25 here and 50 in m_6175_ for any level.
        return 25;
    }

    @Override
    public int m_6175_(int level) {
        return 50;
    }

    /** Not obtainable from the enchanting table. */
    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6589_() {
        // True regardless of input, as with m_6591_.
        return true;
    }
}
