/*
 * Declares a main-hand sword or axe enchantment with a flat per-level damage constant. Unlike
 * Butchering and Cubism, it has no compatibility override, so only the base class rule limits
 * which enchantments can join it.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Ender Slayer — sword/axe; +2.5 damage per level.
 */
public class EnderSlayerEnchantment extends Enchantment {

    /** Flat damage added per level. */
    public static final float DAMAGE_PER_LEVEL = 2.5f;

    public EnderSlayerEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 is 5, level 5 is 37.
        return 5 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // Kept 20 above m_6183_, e.g. 57 at level 5.
        return this.m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Accepts SwordItem or AxeItem only, ignoring the rest of the WEAPON category.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Same test as m_6081_, written out again rather than delegated.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }
}
