/*
 * Defines an enchantment for the chest slot that both item checks restrict to Elytra items. Its
 * m_7205_ returns a per-level amount only for damage sources of one type, and 0 for all others.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Kinetic Protection for the Elytra: protects against one damage type.
 */
public class KineticProtectionEnchantment extends Enchantment {
    /**
     * Multiplier used by m_7205_; changing it scales the return value at every level.
     */
    private static final int EPF_PER_LEVEL = 2;

    public KineticProtectionEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[] {
                EquipmentSlot.CHEST
        });
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_6183_(int level) {
        return 5 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // The margin here is only 8, so level 1 spans 5 to 13.
        return m_6183_(level) + 8;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ElytraItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof ElytraItem;
    }

    @Override
    public int m_7205_(int level, DamageSource source) {
        // Only sources matching DamageTypes.f_268576_ count, so level 3 returns 6, while any other
        // source returns 0 whatever the level.
        if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268576_)) {
            return level * EPF_PER_LEVEL;
        }
        return 0;
    }
}
