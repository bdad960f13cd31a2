/*
 * Defines a main-hand weapon enchantment limited to swords and axes, with level formulas of 5 plus
 * 8 per extra level and a 20 margin. Its compatibility check defers to the shared slayer group in
 * ModEnchantments, so every member of that group is excluded the same way.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Illager's Bane for swords and axes; exclusive with the other slayer
 * enchantments.
 */
public class IllagersBaneEnchantment extends Enchantment {

    /** Bonus damage per level against illager mobs. */
    public static final float DAMAGE_PER_LEVEL = 2.5f;

    public IllagersBaneEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 5 and level 5 gives 37, for which m_6175_ returns 57.
        return 5 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Must stay identical to canApplyAtEnchantingTable, or the two checks would disagree on
        // which items qualify.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof net.minecraft.world.item.AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof net.minecraft.world.item.AxeItem;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // The slayer group includes Illager's Bane itself, so this also returns false when other
        // is this enchantment.
        return super.m_5975_(other) && !ModEnchantments.isExclusiveSlayer(other);
    }
}
