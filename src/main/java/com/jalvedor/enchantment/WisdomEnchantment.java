/*
 * Defines an uncommon, main-hand enchantment with three levels. It accepts weapons, digging tools,
 * ranged weapons, tridents and fishing rods. Both item checks route through a single private
 * predicate.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Wisdom: enchantment for weapons, tools and fishing rods.
 */
public class WisdomEnchantment extends Enchantment {

    public WisdomEnchantment() {
        // The category is DIGGER even though isSupported also accepts swords, bows, crossbows,
        // tridents and rods.
        super(Rarity.UNCOMMON, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public int m_6586_() { return 3; }

    @Override
    public int m_6183_(int level) {
        // Starts at 10 and adds 12 per level, so levels 1 to 3 give 10, 22 and 34.
        return 10 + (level - 1) * 12;
    }

    @Override
    public int m_6175_(int level) {
        // Adds 30 rather than the 20 used by most of these classes, so level 2 gives 52.
        return m_6183_(level) + 30;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return isSupported(stack);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return isSupported(stack);
    }

    /**
     * Shared by m_6081_ and canApplyAtEnchantingTable, so changing the item list here changes both
     * checks at once.
     */
    private static boolean isSupported(ItemStack stack) {
        // Six item types tested with instanceof, so subclasses of each also pass; shears are not
        // included.
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof DiggerItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof TridentItem
                || stack.m_41720_() instanceof FishingRodItem;
    }
}
