package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Cleave: sword enchantment; a hit splashes 0.05 of its damage per level onto enemies within 2
 * blocks per level. Lifesteal refuses it; this side holds no check.
 */
public class CleaveEnchantment extends Enchantment {

    public CleaveEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public int m_6183_(int level) {
        // Each level adds 10: levels 1 to 3 give 10, 20, 30.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }
}
