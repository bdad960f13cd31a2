/*
 * Defines an uncommon, main-hand weapon enchantment limited to swords and axes. Its level formulas
 * and damage constant match Sculk Smite value for value.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Smoldering: sword and axe enchantment.
 */
public class SmolderingEnchantment extends Enchantment {

    public SmolderingEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 5; }

    @Override
    public int m_6183_(int level) {
        // Starts at 5 and adds 8 per level, so levels 1 to 5 give 5, 13, 21, 29 and 37.
        return 5 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // Always 20 above m_6183_, so level 5 gives 57.
        return m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Copies the m_6081_ condition rather than calling it, so both checks must be edited
        // together.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    /** Bonus damage per enchantment level. */
    public static final float DAMAGE_PER_LEVEL = 2.5f;
}
