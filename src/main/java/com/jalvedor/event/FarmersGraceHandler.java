/*
 * Registered on the Forge event bus, the handler reads only the trampler's feet slot and cancels
 * the trample event so the farmland block stays as it is; any other outcome leaves vanilla
 * trampling untouched.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Farmer's Grace: a boots-slot enchantment that prevents the wearer from trampling farmland,
 * by cancelling {@link BlockEvent.FarmlandTrampleEvent}.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FarmersGraceHandler {

    private FarmersGraceHandler() {}

    @SubscribeEvent
    public static void onTrample(BlockEvent.FarmlandTrampleEvent event) {
        // The slot lookup needs a LivingEntity, so any other trampler returns early and tramples
        // normally.
        if (!(event.getEntity() instanceof LivingEntity living)) {
            return;
        }
        ItemStack boots = living.m_6844_(EquipmentSlot.FEET);
        // Any level of 1 or more counts; level 0 lets the trample proceed.
        if (EnchantmentHelper.m_44843_(ModEnchantments.FARMERS_GRACE.get(), boots) > 0) {
            event.setCanceled(true); // farmland survives this trample
        }
    }
}
