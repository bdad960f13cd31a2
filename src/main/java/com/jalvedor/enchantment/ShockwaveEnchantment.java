package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Shockwave: shield enchantment. Cooldown is set from the level.
 */
public class ShockwaveEnchantment extends Enchantment {

    public ShockwaveEnchantment() {
        // The category is BREAKABLE and both hands are listed, but both item checks still admit
        // only shields.
        super(Rarity.RARE, EnchantmentCategory.BREAKABLE,
                new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
    }

    @Override public int m_6586_() { return 2; }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 15 and level 2 gives 35.
        return 15 + (level - 1) * 20;
    }

    @Override
    public int m_6175_(int level) {
        // A margin of 50 over m_6183_ gives 65 at level 1 and 85 at level 2.
        return m_6183_(level) + 50;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ShieldItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof ShieldItem;
    }

    /** Cooldown in ticks, based on the enchantment level. */
    public static int cooldownTicks(int level) {
        // Any level below 2, including 0 or a negative level, takes the 600-tick branch.
        return level >= 2 ? 300 : 600; // 15s at level 2 and above, 30s at level 1
    }

    /** Radius (blocks) of the shockwave; the same at every level. */
    public static double radius(int level) { return 4.0; }

    /** Backwards launch strength (blocks/tick) for each pushed entity, per level. */
    public static double backwardVelocity(int level) { return 5.0 * level * 0.13; }

    /** Upwards launch strength (blocks/tick) for each pushed entity, per level. */
    public static double upwardVelocity(int level) { return Math.sqrt(2.0 * 0.09 * level * 2.0); }
}
