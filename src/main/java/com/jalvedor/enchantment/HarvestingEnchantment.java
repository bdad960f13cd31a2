/*
 * Defines a main-hand enchantment whose DIGGER category both item checks narrow to hoes and axes.
 * m_6183_ starts at 20 and adds 10 per level, and m_6175_ sits 25 above it.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Harvesting: applies only to hoes and axes.
 */
public class HarvestingEnchantment extends Enchantment {

    public HarvestingEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public int m_6183_(int level) {
        return 20 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 25;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Keep this test identical to canApplyAtEnchantingTable, or the two checks would accept
        // different items.
        return stack.m_41720_() instanceof HoeItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof HoeItem || stack.m_41720_() instanceof AxeItem;
    }
}
