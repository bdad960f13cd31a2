/*
 * Declares a chest-slot enchantment holding a fixed reach constant of one third (about 0.333),
 * with fixed values 20 and 55 and a single flag returning true.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Extension — chestplate; adds 1/3 block reach. Treasure-only.
 */
public class ExtensionEnchantment extends Enchantment {

    /** Extra reach granted to the wearer. */
    public static final double REACH_BONUS = 1.0 / 3.0;

    public ExtensionEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Ignores level: 20 here and 55 in m_6175_.
        return 20;
    }

    @Override
    public int m_6175_(int level) {
        return 55;
    }

    @Override
    public boolean m_6591_() {
        // Only m_6591_ returns true here; unlike the curse classes, m_6589_ is left to the base
        // class.
        return true;
    }
}
