/*
 * Defines an enchantment whose BREAKABLE category both item checks narrow to shears. m_6586_
 * returns 1, and m_6183_ and m_6175_ return fixed values that ignore the level argument.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Rainbow: shears-only enchantment.
 */
public class RainbowEnchantment extends Enchantment {

    public RainbowEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BREAKABLE, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Fixed at 15, and m_6175_ is fixed at 55, giving a 40-wide range at every level.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        return 55;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Keep this identical to canApplyAtEnchantingTable so both checks accept only shears.
        return stack.m_41720_() instanceof ShearsItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof ShearsItem;
    }
}
