/*
 * Cancels some incoming attacks on an entity whose head-slot item carries Breathkeeper. Each
 * LivingAttackEvent is skipped when the level's f_46443_ flag is set. Only sources matching one of
 * two DamageTypes constants go on. The enchantment level is then read from the HEAD slot, and the
 * event is cancelled when a random draw from the entity's own generator falls below
 * BreathkeeperEnchantment.ignoreChance(level).
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.BreathkeeperEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives a helmet enchanted with Breathkeeper a level-based chance to cancel
 * incoming damage of two specific damage types.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BreathkeeperHandler {

    private BreathkeeperHandler() {
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }

        DamageSource source = event.getSource();
        // Both type checks must fail for the early return, so a source of either type goes on.
        if (!source.m_276093_(DamageTypes.f_268722_) && !source.m_276093_(DamageTypes.f_268612_)) {
            return;
        }

        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        int level = EnchantmentHelper.m_44843_(ModEnchantments.BREATHKEEPER.get(), helmet);
        if (level <= 0) {
            return;
        }

        // An unenchanted helmet returned above and is never rolled; cancelling the attack event
        // stops the damage before it is applied.
        if (entity.m_217043_().m_188501_() < BreathkeeperEnchantment.ignoreChance(level)) {
            event.setCanceled(true);
        }
    }
}
