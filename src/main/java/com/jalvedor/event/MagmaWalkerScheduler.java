package com.jalvedor.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * In-memory delay queue for Magma Walker's fade. Basalt placed by
 * {@link MagmaWalkerHandler} is checked here on every server tick; once
 * due, it turns into an intermediate block, which in turn becomes lava
 * again after another step. The queue is cleared when the server stops.
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MagmaWalkerScheduler {

    /** {@code expected} is the block we're waiting on; {@code next} replaces it at {@code dueTick}. */
    private record FadingBlock(ResourceKey<Level> dimension, BlockPos pos,
                               Block expected,
                               Block next,
                               long dueTick) {}

    /** Ticks between fade stages. */
    private static final int FADE_STEP_TICKS = 100;

    private static final List<FadingBlock> PENDING = new ArrayList<>();

    private MagmaWalkerScheduler() {}

    /**
     * Queue a freshly-placed basalt for fading. Called from
     * {@link MagmaWalkerHandler} after it swaps the lava.
     */
    public static void scheduleBasalt(ServerLevel level, BlockPos pos) {
        // If the block is placed at game tick 1000, it becomes the intermediate stage at 1100 and
        // lava at 1200.
        PENDING.add(new FadingBlock(
            level.m_46472_(),
            pos.m_7949_(),
            Blocks.f_50137_,        // expected (basalt)
            Blocks.f_50450_,   // next stage
            level.m_46467_() + FADE_STEP_TICKS));
    }

    public static boolean isFading(ServerLevel level, BlockPos pos) {
        ResourceKey<Level> dim = level.m_46472_();
        for (FadingBlock fb : PENDING) {
            if (fb.dimension == dim && fb.pos.equals(pos)) return true;
        }
        return false;
    }

    public static void remove(ServerLevel level, BlockPos pos) {
        ResourceKey<Level> dim = level.m_46472_();
        PENDING.removeIf(fb -> fb.dimension == dim && fb.pos.equals(pos));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;

        MinecraftServer server = event.getServer();
        // New stages go to a side list and join PENDING after the loop, because adding to PENDING
        // during the iterator walk would throw ConcurrentModificationException.
        List<FadingBlock> reschedule = new ArrayList<>();
        Iterator<FadingBlock> it = PENDING.iterator();
        while (it.hasNext()) {
            FadingBlock fb = it.next();
            ServerLevel level = server.m_129880_(fb.dimension());
            // Entries for a dimension that no longer resolves are dropped.
            if (level == null) { it.remove(); continue; }
            if (level.m_46467_() < fb.dueTick()) continue;

            // The entry is removed before the checks below, so an unloaded or changed position is
            // never retried.
            it.remove();
            // Skip unloaded positions and blocks that were changed in the meantime.
            if (!level.m_46805_(fb.pos())) continue;
            if (level.m_8055_(fb.pos()).m_60734_() != fb.expected()) continue;

            level.m_46597_(fb.pos(), fb.next().m_49966_());
            // After the intermediate stage, queue the final step back to lava.
            if (fb.next() == Blocks.f_50450_) {
                // The next due tick is counted from the old due tick, not the current one, so a
                // stage handled late may fire on the very next tick.
                reschedule.add(new FadingBlock(
                    fb.dimension(), fb.pos(),
                    Blocks.f_50450_, Blocks.f_49991_,
                    fb.dueTick() + FADE_STEP_TICKS));
            }
        }
        PENDING.addAll(reschedule);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Entries are not saved, so blocks still mid-fade when the server stops keep their current
        // block.
        PENDING.clear();
    }
}
