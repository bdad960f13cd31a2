/*
 * Defines a rare, single-level enchantment in the digger category, narrowed to axes only. It has
 * fixed level values and a true m_6591_.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Timber: single-level axe enchantment.
 */
public class TimberEnchantment extends Enchantment {

    public TimberEnchantment() {
        // DIGGER covers more than axes; the two item checks below narrow it to AxeItem.
        super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 1; }

    @Override
    public int m_6183_(int level) {
        // Returns 15 whatever the level passed in.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        // Returns 55 whatever the level passed in.
        return 55;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Duplicates the m_6081_ test instead of delegating, so keep both in step.
        return stack.m_41720_() instanceof AxeItem;
    }
}
