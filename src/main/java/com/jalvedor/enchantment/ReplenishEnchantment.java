/*
 * Defines an enchantment with m_6586_ returning 1 and m_6591_ returning true, whose DIGGER
 * category both item checks narrow to hoes and axes. m_6183_ and m_6175_ return 15 and 65 whatever
 * the level.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Replenish: single-level enchantment for hoes and axes.
 */
public class ReplenishEnchantment extends Enchantment {

    public ReplenishEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // The level argument is ignored, so every level gets the same 15 to 65 range.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        return 65;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Same test as canApplyAtEnchantingTable; the two must change together, or they would
        // accept different items.
        return stack.m_41720_() instanceof HoeItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof HoeItem || stack.m_41720_() instanceof AxeItem;
    }
}
