package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Spiked: fishing rod enchantment whose damage grows triangularly with level.
 */
public class SpikedEnchantment extends Enchantment {

    public SpikedEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.FISHING_ROD, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 3; }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10 and level 3 gives 34.
        return 10 + (level - 1) * 12;
    }

    @Override
    public int m_6175_(int level) {
        // Fixed 20 above m_6183_.
        return m_6183_(level) + 20;
    }

    /**
     * Total damage at {@code level}: 1.5 at level 1, 2.5 at level 2,
     * 4 at level 3 (triangular growth).
     */
    public static float damage(int level) {
        // 0.25 × level × (level + 1) is half the triangular number, so level 0 gives exactly 1.0.
        return 1.0f + 0.25f * level * (level + 1);
    }
}
