package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Chaining: weapon enchantment; struck mobs are chained to their neighbours for a level-scaled time.
 */
public class ChainingEnchantment extends Enchantment {

    public ChainingEnchantment() {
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
        // Each level adds 10: levels 1 to 3 give 15, 25, 35.
        return 15 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    /** Chain duration in ticks, 60 per level. */
    public static int durationTicks(int level) {
        // Level 3 gives 180 ticks, nine seconds at 20 ticks per second.
        return 60 * level;
    }
}
