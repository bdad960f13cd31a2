package com.jalvedor.enchantment;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;

/**
 * Arcane Protection — armor; 2 EPF per level, but only against the damage types checked in
 * {@link #m_7205_(int, DamageSource)}.
 */
public class ArcaneProtectionEnchantment extends Enchantment {

    /** Protection points (EPF) per level. */
    private static final int EPF_PER_LEVEL = 2;

    public ArcaneProtectionEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.ARMOR,
                new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 10 and each further level adds 8, so level 4 gives 34.
        return 10 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        // Always 8 above m_6183_: 18 at level 1, 42 at level 4.
        return m_6183_(level) + 8;
    }

    @Override
    public int m_6586_() {
        return 4;
    }

    /** EPF only counts for the two covered damage types; every other source contributes 0. */
    @Override
    public int m_7205_(int level, DamageSource source) {
        // Level 4 returns 8; any other source returns 0 whatever the level.
        if (source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268530_)) {
            return level * EPF_PER_LEVEL;
        }
        return 0;
    }

    /** Among the protection enchantments, only the fall-type one may be combined with this. */
    @Override
    protected boolean m_5975_(Enchantment other) {
        // For any ProtectionEnchantment the inherited check is skipped and only the FALL type is
        // accepted. Everything else goes through super.
        if (other instanceof ProtectionEnchantment p) {
            return p.f_45124_ == ProtectionEnchantment.Type.FALL;
        }
        return super.m_5975_(other);
    }
}
