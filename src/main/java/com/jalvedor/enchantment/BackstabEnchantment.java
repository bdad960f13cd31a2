/*
 * Declares a main-hand WEAPON enchantment with a per-level damage fraction constant, and refuses
 * to pair with the FIRST_STRIKE entry from ModEnchantments.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/** Backstab — weapon; incompatible with First Strike. */
public class BackstabEnchantment extends Enchantment {

    /** Extra-damage fraction per level (level 3 = +50%). */
    public static final float DAMAGE_PER_LEVEL = 1.0f / 6.0f; // 0.1666...

    /** {@link #DAMAGE_PER_LEVEL} expressed as a percentage string. */
    static final String DAMAGE_PER_LEVEL_PERCENT = "16.66";

    public BackstabEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    /**
     * Starts at 10 and adds 11 per level: level 1 gives 10, level 3 gives 32.
     */
    @Override
    public int m_6183_(int level) {
        return 10 + (level - 1) * 11;
    }

    /**
     * Always 20 above m_6183_, so level 3 gives 52.
     */
    @Override
    public int m_6175_(int level) {
        return this.m_6183_(level) + 20;
    }

    /**
     * Both must hold: the base check passes and other is not the FIRST_STRIKE entry.
     */
    @Override
    protected boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && other != ModEnchantments.FIRST_STRIKE.get();
    }
}
