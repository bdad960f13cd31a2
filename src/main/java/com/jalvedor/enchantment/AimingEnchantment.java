package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Aiming: single-level bow enchantment; arrows home on the nearest living entity.
 */
public class AimingEnchantment extends Enchantment {

    public AimingEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 1; }

    @Override
    public int m_6183_(int level) {
        // Constant; the level argument is not used.
        return 20;
    }

    @Override
    public int m_6175_(int level) {
        // Constant, 30 above m_6183_.
        return 50;
    }
}
