package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Curse of Permanence: a cursed item in the anvil's left slot can never be
 * modified there.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CurseOfPermanenceHandler {

    private CurseOfPermanenceHandler() {
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        // Only the left slot is checked, at any level; a cursed item in the right slot is not
        // blocked here.
        if (EnchantmentHelper.m_44843_(ModEnchantments.CURSE_OF_PERMANENCE.get(), event.getLeft()) > 0) {
            event.setCanceled(true);
        }
    }
}
