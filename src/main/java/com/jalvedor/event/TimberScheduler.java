package com.jalvedor.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pending breaks fired on later server ticks. Each entry carries the block
 * type expected at the position: if something else is there by then, it is
 * left alone. An entry carrying a collector sends its drops into that
 * player's inventory; what doesn't fit pops at the position.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TimberScheduler {

    private record PendingBreak(ServerLevel level, BlockPos pos, Block expected, long dueTick,
                                ServerPlayer collector) {
    }

    /**
     * Entries are only ever added by schedule and removed in onServerTick.
     */
    private static final List<PendingBreak> PENDING = new ArrayList<>();

    private TimberScheduler() {
    }

    public static void schedule(ServerLevel level, BlockPos pos, Block expected, long dueTick) {
        schedule(level, pos, expected, dueTick, null);
    }

    public static void schedule(ServerLevel level, BlockPos pos, Block expected, long dueTick, ServerPlayer collector) {
        PENDING.add(new PendingBreak(level, pos, expected, dueTick, collector));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, at its END phase.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }
        Iterator<PendingBreak> it = PENDING.iterator();
        while (it.hasNext()) {
            PendingBreak pending = it.next();
            // Each entry is measured against its own level's game time, not the server's.
            if (pending.level.m_46467_() < pending.dueTick) {
                continue;
            }
            // Removed before the checks below, so an unloaded or changed position drops the entry
            // for good, with no retry.
            it.remove();
            if (!pending.level.m_46805_(pending.pos)) {
                continue; // not loaded: skip
            }
            BlockState state = pending.level.m_8055_(pending.pos);
            // Only the block is compared, so the same block in a different state still breaks.
            if (state.m_60734_() != pending.expected) {
                continue; // block changed since it was scheduled
            }
            ServerPlayer collector = pending.collector;
            // Without a present collector in the same level, the block breaks with normal drops.
            if (collector != null && !collector.m_213877_() && collector.m_9236_() == pending.level) {
                // Telekinesis: drops go into the collector's inventory,
                // overflow pops at the position
                BlockEntity blockEntity = pending.level.m_7702_(pending.pos);
                // Drops are taken from the state and block entity read before the block is
                // removed.
                List<ItemStack> drops = Block.m_49869_(state, pending.level, pending.pos, blockEntity);
                // false here, so only the collected drops and overflow appear, never a second set.
                pending.level.m_46961_(pending.pos, false);
                for (ItemStack drop : drops) {
                    ItemStack remainder = drop.m_41777_();
                    collector.m_150109_().m_36054_(remainder);
                    if (!remainder.m_41619_()) {
                        Block.m_49840_(pending.level, pending.pos, remainder);
                    }
                }
                continue;
            }
            // Break the block and drop its items at the position
            pending.level.m_46961_(pending.pos, true);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        PENDING.clear(); // never touch a stale level
    }
}
