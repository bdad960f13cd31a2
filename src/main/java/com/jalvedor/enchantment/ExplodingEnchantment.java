package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Exploding: weapon enchantment; a killed mob bursts for a share of its max health.
 */
public class ExplodingEnchantment extends Enchantment {

    /** Share of the corpse's max health dealt per level. */
    public static final float FRACTION_PER_LEVEL = 0.125f;

    public ExplodingEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 15 and each further level adds 9, so level 4 gives 42.
        return 15 + (level - 1) * 9;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    /** Fraction of the corpse's max health dealt to each target. */
    public static float damageFraction(int level) {
        // Level 2 gives 0.25 and level 4 gives 0.5.
        return FRACTION_PER_LEVEL * level;
    }
}
