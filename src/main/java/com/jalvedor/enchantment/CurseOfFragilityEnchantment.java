package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Curse of Fragility — breakable items; only ~2/3 of the item's durability is usable.
 * Treasure-only curse ({@link #m_6591_()}, {@link #m_6589_()}).
 */
public class CurseOfFragilityEnchantment extends Enchantment {

    /** Fraction of max durability that stays usable. */
    public static final float USABLE_FRACTION = 2.0f / 3.0f;

    public CurseOfFragilityEnchantment() {
        // Every equipment slot is listed.
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Fixed at 25 whatever the level; m_6175_ is fixed at 50.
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

    /** Usable durability for the given max damage, floored at 1. */
    public static int usableDurability(int maxDamage) {
        // maxDamage 250 gives 166 (166.67 truncated toward zero). A maxDamage of 1 or 0 truncates
        // to 0, and the floor raises it to 1.
        return Math.max(1, (int) (maxDamage * USABLE_FRACTION));
    }
}
