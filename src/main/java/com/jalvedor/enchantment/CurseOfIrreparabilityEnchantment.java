package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Curse of Irreparability — treasure-only curse ({@link #m_6591_()}, {@link #m_6589_()}) for
 * breakable items.
 */
public class CurseOfIrreparabilityEnchantment extends Enchantment {

    public CurseOfIrreparabilityEnchantment() {
        // Every equipment slot is listed.
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Fixed at 25 whatever the level; m_6175_ is fixed at 50, the same pair as the other
        // curses.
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
        return true;
    }
}
