/*
 * Declares a very rare main-hand sword or axe enchantment with a per-level attack-speed fraction
 * constant; the class sets only metadata and item acceptance.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** Dexterity — sword/axe; attack speed scaling with level. */
public class DexterityEnchantment extends Enchantment {

    /** Attack-speed fraction per level (0.1 = 10% per level). */
    public static final double ATTACK_SPEED_PER_LEVEL = 0.1;

    public DexterityEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    @Override
    public int m_6183_(int level) {
        // Starts high at 25 and steps 14: level 1 is 25, level 2 is 39.
        return 25 + (level - 1) * 14;
    }

    @Override
    public int m_6175_(int level) {
        // Stays 20 above m_6183_, so level 2 gives 59.
        return this.m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Narrows WEAPON-category items to SwordItem or AxeItem.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Duplicates the test above instead of calling it, so a change must touch both.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }
}
