/*
 * Declares an enchantment placed in the DIGGER category but accepted only on axes, with fixed
 * values that ignore level.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Delicate — axe-only.
 */
public class DelicateEnchantment extends Enchantment {

    public DelicateEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Constant 15 here and 55 in m_6175_, for any level.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        return 55;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Rejects pickaxes, shovels and hoes that DIGGER would include, leaving AxeItem and its
        // subclasses.
        return stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Repeats the AxeItem test; keep it in step with m_6081_.
        return stack.m_41720_() instanceof AxeItem;
    }
}
