/*
 * Defines a very rare, single-level enchantment. It accepts swords, digging tools, fishing rods,
 * tridents, bows, crossbows and shears in either hand. Fixed level values and a true m_6591_
 * complete it.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Telekinesis: single-level enchantment for weapons, tools, rods and shears.
 */
public class TelekinesisEnchantment extends Enchantment {

    public TelekinesisEnchantment() {
        // The category is BREAKABLE, broader than the item list that m_6081_ checks, and both
        // hands are listed as slots.
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE,
                new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
    }

    @Override public int m_6586_() { return 1; }

    @Override
    public int m_6183_(int level) {
        // Returns 25 whatever the level passed in.
        return 25;
    }

    @Override
    public int m_6175_(int level) {
        // Returns 75 whatever the level passed in.
        return 75;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // The table test is not overridden here, so it uses the superclass default rather than
        // this list. ShearsItem is the one type here that Wisdom's list lacks.
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof DiggerItem
                || stack.m_41720_() instanceof FishingRodItem
                || stack.m_41720_() instanceof TridentItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof ShearsItem;
    }
}
