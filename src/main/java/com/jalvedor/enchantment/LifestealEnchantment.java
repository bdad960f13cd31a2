/*
 * Defines a main-hand enchantment whose WEAPON category both item checks narrow to swords, with
 * level formulas of 12 plus 9 per extra level and a 25 margin. It also excludes Cleave, resolved
 * through ModEnchantments.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Lifesteal: sword-only; incompatible with Cleave.
 */
public class LifestealEnchantment extends Enchantment {

    /**
     * Scales linearly, so level 3 gives 0.03.
     */
    public static final float MAX_HEALTH_FRACTION_PER_LEVEL = 0.01f;

    public LifestealEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] {
                EquipmentSlot.MAINHAND
        });
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 12 and level 3 gives 30, for which m_6175_ returns 55.
        return 12 + (level - 1) * 9;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 25;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof net.minecraft.world.item.SwordItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof net.minecraft.world.item.SwordItem;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // CLEAVE.get() is resolved on each call, so registration must have completed before this
        // runs.
        return super.m_5975_(other) && other != ModEnchantments.CLEAVE.get();
    }
}
