package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Double Hooked: fishing rod enchantment; a level-scaled chance to reel in each catch twice.
 */
public class DoubleHookedEnchantment extends Enchantment {

    public DoubleHookedEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.FISHING_ROD, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 3; }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10 and level 3 gives 30.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    /** Chance of a doubled catch, 10% per level. */
    public static double doubleChance(int level) {
        // Level 3 gives 0.3; level 0 gives 0, which never passes the roll.
        return 0.1 * level;
    }
}
