/*
 * Declares a DIGGER enchantment accepted on shovels and pickaxes, with fixed values, and refuses
 * to combine with the VEINMINER entry from ModEnchantments.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Excavation — shovel or pickaxe; incompatible with Veinminer.
 */
public class ExcavationEnchantment extends Enchantment {

    public ExcavationEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int level) {
        // Fixed at 15 here and 55 in m_6175_, whatever the level.
        return 15;
    }

    @Override
    public int m_6175_(int level) {
        return 55;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Shovels and pickaxes only; axes and hoes from DIGGER are refused.
        return stack.m_41720_() instanceof ShovelItem || stack.m_41720_() instanceof PickaxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Delegates, so the table check follows any change to m_6081_.
        return this.m_6081_(stack);
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Both must hold: the base check passes and other is not the VEINMINER entry.
        return super.m_5975_(other) && other != ModEnchantments.VEINMINER.get();
    }
}
