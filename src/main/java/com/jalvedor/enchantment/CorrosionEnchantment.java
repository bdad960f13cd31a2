/*
 * Declares metadata for an enchantment accepted on armor, swords and axes, with a per-level
 * constant but no behavior of its own; one item-class test decides acceptance and
 * canApplyAtEnchantingTable reuses it.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Corrosion — armor, sword or axe. This class just defines metadata.
 */
public class CorrosionEnchantment extends Enchantment {

    public static final int WEAR_PER_LEVEL = 1;

    public CorrosionEnchantment() {
        // Passes every EquipmentSlot value rather than a fixed subset.
        super(Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    @Override
    public int m_6183_(int level) {
        // Steps by 15: level 1 gives 10, level 2 gives 25.
        return 10 + (level - 1) * 15;
    }

    @Override
    public int m_6175_(int level) {
        // Sits 25 above m_6183_, so level 2 gives 50.
        return this.m_6183_(level) + 25;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Narrows BREAKABLE to three item classes; pickaxes, shovels and bows are refused.
        return stack.m_41720_() instanceof ArmorItem || stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Delegates, so the table check cannot drift from m_6081_.
        return this.m_6081_(stack);
    }
}
