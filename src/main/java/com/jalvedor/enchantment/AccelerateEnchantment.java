package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Accelerate — trident-only. Provides a speed multiplier of {@code 1 + 0.125 * level}
 * (+12.5% per level) and a damage multiplier of {@code 1 + 0.25 * level} (+25% per level).
 */
public class AccelerateEnchantment extends Enchantment {

    /** Extra speed fraction per level: level 1 = 12.5%. */
    public static final double SPEED_PER_LEVEL = 0.125;

    /** Extra damage fraction per level: level 1 = +25%, level 4 = +100%. */
    public static final float DAMAGE_PER_LEVEL = 0.25f;

    public AccelerateEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.TRIDENT, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10 and each further level adds 9, so level 4 gives 37.
        return 10 + (level - 1) * 9;
    }

    @Override
    public int m_6175_(int level) {
        // Always 20 above m_6183_ for the same level: 30 at level 1, 57 at level 4.
        return this.m_6183_(level) + 20;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Only tridents pass, whatever the category given to the constructor.
        return stack.m_41720_() instanceof TridentItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof TridentItem;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Both the inherited check and the identity test against Enchantments.f_44957_ must pass.
        return super.m_5975_(other) && other != Enchantments.f_44957_;
    }

    /** Speed multiplier for the given level ({@code 1 + 0.125 * level}). */
    public static double speedMultiplier(int level) {
        // Level 4 gives 1.5; level 0 gives 1.0, which leaves speed unchanged.
        return 1.0D + SPEED_PER_LEVEL * level;
    }

    /** Damage multiplier for the given level ({@code 1 + 0.25 * level}). */
    public static float damageMultiplier(int level) {
        // Level 4 gives 2.0, doubling damage; level 0 gives 1.0.
        return 1.0f + DAMAGE_PER_LEVEL * level;
    }
}
