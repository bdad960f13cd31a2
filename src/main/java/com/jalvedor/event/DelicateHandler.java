/*
 * Cancels the breaking of StemBlock and AttachedStemBlock blocks when the player's main-hand item
 * carries Delicate. The check is skipped when m_6144_ is true for the player, the sneaking case in
 * the class comment.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StemBlock;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Delicate: stems cannot be broken with a Delicate tool in the main hand.
 * Sneaking allows a normal break.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DelicateHandler {

    private DelicateHandler() {
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // With no player there is nothing to check, so the break goes ahead.
        if (player == null || player.m_6144_()) {
            return;
        }
        Block block = event.getState().m_60734_();
        // Both stem classes are tested; every other block breaks normally.
        if (!(block instanceof StemBlock) && !(block instanceof AttachedStemBlock)) {
            return;
        }
        // Only the main hand counts; Delicate on an off-hand item does not cancel the break.
        if (EnchantmentHelper.m_44843_(ModEnchantments.DELICATE.get(), player.m_21205_()) > 0) {
            event.setCanceled(true);
        }
    }
}
