/*
 * Defines an uncommon, main-hand weapon enchantment limited to swords and axes. The level formulas
 * and a public damage constant are plain values that calling code reads.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Sculk Smite: sword and axe enchantment with 2.5 bonus damage per level.
 */
public class SculkSmiteEnchantment extends Enchantment {

    public SculkSmiteEnchantment() {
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
        // Always 20 above m_6183_, so level 2 gives 33.
        return m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Repeats the m_6081_ test inline instead of calling it, so a change to one item check
        // must be copied to the other.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    /**
     * The class never applies this value itself; scaling it by level is left to callers.
     */
    public static final float DAMAGE_PER_LEVEL = 2.5f;
}
