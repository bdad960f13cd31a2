/*
 * Defines a rare, main-hand enchantment in the bow category that only accepts bows and crossbows.
 * Two public static members give a fixed chance and a range that grows with level.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Ricochet: bow and crossbow enchantment.
 */
public class RicochetEnchantment extends Enchantment {

    public RicochetEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 3; }

    @Override
    public int m_6183_(int level) {
        // Starts at 20 and adds 10 per level, so levels 1 to 3 give 20, 30 and 40.
        return 20 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // Always 20 above m_6183_ at the same level, so level 2 gives 50.
        return m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // True only when the stack's item is a BowItem or CrossbowItem, subclasses included
        // through instanceof.
        return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Calls m_6081_, so the enchanting-table test accepts exactly the same items.
        return m_6081_(stack);
    }

    /** Ricochet chance. */
    public static final double CHANCE = 0.30;

    /** Range in blocks, 5 per level. */
    public static double range(int level) { return 5.0 * level; }
}
