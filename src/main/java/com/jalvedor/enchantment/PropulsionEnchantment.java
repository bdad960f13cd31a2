/*
 * Defines an enchantment for the chest slot that both item checks narrow to Elytra items, with
 * level formulas of 10 per level and a 20 margin. A static helper converts a level into a boost
 * value for the code that performs the launch.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Propulsion for the Elytra: a launch boost that grows with the level.
 */
public class PropulsionEnchantment extends Enchantment {

    public static final double BOOST_PER_LEVEL = 1.0;

    public PropulsionEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[] {
                EquipmentSlot.CHEST
        });
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public int m_6183_(int level) {
        // Simplifies to 10 * level, so level 3 gives 30 and m_6175_ gives 50.
        return 10 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ElytraItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof ElytraItem;
    }

    public static double launchBoost(int level) {
        // Linear in level, so level 3 gives 3.0; changing BOOST_PER_LEVEL rescales every level.
        return BOOST_PER_LEVEL * level;
    }
}
