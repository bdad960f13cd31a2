/*
 * Declares a main-hand weapon enchantment with a per-level damage fraction constant; it has no
 * compatibility override, so only BackstabEnchantment's check refuses the pairing with Backstab.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** First Strike — weapon; +(15 * level)% damage. */
public class FirstStrikeEnchantment extends Enchantment {

    /** Damage bonus fraction per level (level 4 = +60%). */
    public static final float DAMAGE_PER_LEVEL = 0.15f;

    public FirstStrikeEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_6183_(int level) {
        // Same curve as Backstab: level 1 is 10, level 4 is 43.
        return 10 + (level - 1) * 11;
    }

    @Override
    public int m_6175_(int level) {
        // Adds 20 to m_6183_, so level 4 gives 63.
        return this.m_6183_(level) + 20;
    }
}
