/*
 * Applies Corrosion in both directions on each LivingHurtEvent: onLivingHurt filters the damage
 * source, then calls corrodeVictimArmor and corrodeAttackerWeapon in that order with the same
 * attacker and victim. Both helpers compute wear as a level times
 * CorrosionEnchantment.WEAR_PER_LEVEL and skip stacks that are empty or fail m_41763_. No state is
 * kept between events, so each hit is handled on its own.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.CorrosionEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Corrosion: a sword or axe with Corrosion damages the victim's armour, and
 * armour with Corrosion damages the attacker's weapon.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CorrosionHandler {

    private CorrosionHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // The source's m_7640_ entity must be a LivingEntity, so a source with no entity there, or
        // a non-living one, ends here.
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) {
            return;
        }
        // Direct melee only.
        if (event.getSource().m_7639_() != attacker) {
            return;
        }
        LivingEntity victim = event.getEntity();

        // Each helper checks its own enchantment, so one hit can wear the victim's armour, the
        // attacker's weapon, both or neither.
        corrodeVictimArmor(attacker, victim);
        corrodeAttackerWeapon(attacker, victim);
    }

    /** Each Corrosion level on a player's sword or axe costs every armour piece of the victim one durability. */
    private static void corrodeVictimArmor(LivingEntity attacker, LivingEntity victim) {
        // Only players wear down armour here, while corrodeAttackerWeapon accepts any living
        // attacker.
        if (!(attacker instanceof Player player)) {
            return;
        }
        ItemStack weapon = player.m_21205_();
        // An empty hand or any other item type leaves the armour untouched, even if that item
        // carries Corrosion.
        if (!(weapon.m_41720_() instanceof SwordItem) && !(weapon.m_41720_() instanceof AxeItem)) {
            return;
        }
        int level = EnchantmentHelper.m_44843_(ModEnchantments.CORROSION.get(), weapon);
        if (level <= 0) {
            return;
        }
        // The product is computed once and used for every piece; with WEAR_PER_LEVEL at 1, level 3
        // costs each armour piece 3 durability per hit.
        final int damage = level * CorrosionEnchantment.WEAR_PER_LEVEL;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Filtering on the ARMOR type skips the hand slots, so held items of the victim are
            // never worn.
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
                continue;
            }
            ItemStack armor = victim.m_6844_(slot);
            if (armor.m_41619_() || !armor.m_41763_()) {
                continue;
            }
            // The lambda captures the slot of this iteration, so a piece that breaks is reported
            // for its own slot.
            armor.m_41622_(damage, victim, wearer -> wearer.m_21166_(slot));
        }
    }

    /** The highest Corrosion level on the victim's armour damages the attacker's main-hand item. */
    private static void corrodeAttackerWeapon(LivingEntity attacker, LivingEntity victim) {
        // Starting at zero means a victim with no armour, or none with Corrosion, gives level 0
        // and an early return.
        int level = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                // Levels are not summed: pieces at levels 1 and 3 give 3, not 4.
                level = Math.max(level, EnchantmentHelper.m_44843_(ModEnchantments.CORROSION.get(),
                        victim.m_6844_(slot)));
            }
        }
        if (level <= 0) {
            return;
        }
        ItemStack weapon = attacker.m_21205_();
        // Unlike corrodeVictimArmor, any damageable main-hand item is worn here, not only swords
        // and axes.
        if (weapon.m_41619_() || !weapon.m_41763_()) {
            return;
        }
        final int damage = level * CorrosionEnchantment.WEAR_PER_LEVEL;
        weapon.m_41622_(damage, attacker, wielder -> wielder.m_21166_(EquipmentSlot.MAINHAND));
    }
}
