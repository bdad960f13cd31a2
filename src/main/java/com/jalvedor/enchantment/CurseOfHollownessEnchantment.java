/*
 * Declares a curse limited to held weapons and tools, built on the BREAKABLE category but narrowed
 * by an item-class test. Unlike the sword and axe entries, it has no canApplyAtEnchantingTable
 * override, and both flag methods return true.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Curse of Hollowness — treasure-only curse for held weapons and tools.
 */
public class CurseOfHollownessEnchantment extends Enchantment {

    public CurseOfHollownessEnchantment() {
        // Lists only the two hand slots, matching the held items m_6081_ accepts.
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Level is ignored; with m_6175_ the values are always 25 and 50.
        return 25;
    }

    @Override
    public int m_6175_(int level) {
        return 50;
    }

    /** Not obtainable from the enchanting table. */
    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6589_() {
        // Returns true unconditionally, like m_6591_ above.
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // DiggerItem covers shovels, pickaxes, axes and hoes in one check, so axes pass without a
        // separate AxeItem test; armor and other breakable items fall through to false.
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof DiggerItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof TridentItem
                || stack.m_41720_() instanceof FishingRodItem;
    }
}
