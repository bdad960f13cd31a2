/*
 * Defines a rare, single-level enchantment in the digger category, narrowed to pickaxes. It has
 * fixed level values and a true m_6591_.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Vein Miner: single-level pickaxe enchantment.
 */
public class VeinMinerEnchantment extends Enchantment {

    public VeinMinerEnchantment() {
        // DIGGER also admits other tools; both item checks below restrict it to PickaxeItem.
        super(Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 1; }

    @Override
    public int m_6183_(int level) {
        // Returns 20 whatever the level passed in.
        return 20;
    }

    @Override
    public int m_6175_(int level) {
        // Returns 65 whatever the level passed in.
        return 65;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof PickaxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Same test as m_6081_, written out again, so an edit to one must be made to both.
        return stack.m_41720_() instanceof PickaxeItem;
    }
}
