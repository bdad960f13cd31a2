/*
 * Declares metadata only for a boot-slot enchantment: fixed values with no item test beyond the
 * ARMOR_FEET category.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** Farmer's Grace — boots. */
public class FarmersGraceEnchantment extends Enchantment {

    public FarmersGraceEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        return 10;
    }

    @Override
    public int m_6175_(int level) {
        // Comes to 60 for any level, 50 above the fixed 10.
        return this.m_6183_(level) + 50;
    }
}
