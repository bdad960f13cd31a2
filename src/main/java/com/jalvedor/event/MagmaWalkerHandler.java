package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Magma Walker &mdash; two behaviours bundled together:
 *
 * <ol>
 *   <li><strong>Basalt trail.</strong> While the wearer stands on the ground,
 *       lava source blocks with air above them in the layer below their feet,
 *       within a radius of {@code 2 + level} (at most 16), are turned into
 *       basalt. {@link MagmaWalkerScheduler} later fades each placed block
 *       back into lava.</li>
 *   <li><strong>Hot floor immunity.</strong> {@link #onHotFloorDamage}
 *       cancels {@link DamageTypes#f_268434_} damage for any wearer with
 *       Magma Walker.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MagmaWalkerHandler {

    private MagmaWalkerHandler() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        // This only runs while on the ground, so jumping or falling over lava freezes nothing.
        if (!entity.m_20096_()) return;

        int enchLevel = EnchantmentHelper.m_44836_(
                ModEnchantments.MAGMA_WALKER.get(), entity);
        if (enchLevel <= 0) return;

        // The cast to ServerLevel holds because client-side levels returned above.
        freezeLavaAround(entity, (ServerLevel) entity.m_9236_(), enchLevel);
    }

    private static void freezeLavaAround(LivingEntity entity, ServerLevel level, int enchLevel) {
        // Level 1 freezes within radius 3. From level 14 on, the radius stays at 16.
        BlockState basalt = Blocks.f_50137_.m_49966_();
        // Radius grows linearly with level, capped at 16.
        int radius = Math.min(16, 2 + enchLevel);
        BlockPos center = entity.m_20183_();
        BlockPos.MutableBlockPos above = new BlockPos.MutableBlockPos();

        // Only the layer directly below the entity's feet.
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-radius, -1, -radius),
                center.m_7918_(radius, -1, radius))) {
            // This trims the square box to the positions within the radius of the entity.
            if (!pos.m_203195_(entity.m_20182_(), radius)) continue;
            // Only lava with air above it.
            above.m_122178_(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_());
            if (!level.m_8055_(above).m_60795_()) continue;

            BlockState at = level.m_8055_(pos);
            // Only lava source blocks.
            if (at.m_60734_() != Blocks.f_49991_) continue;
            if (at.m_61143_(LiquidBlock.f_54688_) != 0) continue; // 0 == source
            if (!basalt.m_60710_(level, pos)) continue;
            if (!level.m_45752_(basalt, pos, CollisionContext.m_82749_())) continue;

            BlockPos placed = pos.m_7949_();
            level.m_46597_(placed, basalt);
            // The placed basalt fades back into lava over time.
            MagmaWalkerScheduler.scheduleBasalt(level, placed);
        }
    }

    // ---- Hot floor damage negation -----------------------------------------

    /**
     * Cancel any {@code minecraft:hot_floor} damage while the entity wears
     * Magma Walker. Other fire damage is left alone.
     */
    @SubscribeEvent
    public static void onHotFloorDamage(LivingAttackEvent event) {
        if (!event.getSource().m_276093_(DamageTypes.f_268434_)) return;
        // Any positive level counts, and the level itself is not used otherwise.
        if (EnchantmentHelper.m_44836_(ModEnchantments.MAGMA_WALKER.get(), event.getEntity()) > 0) {
            event.setCanceled(true);
        }
    }

    // ---- Breaking a fading block -------------------------------------------

    /**
     * Breaking a block that is still queued for fading removes it without
     * the normal break and drops it from the fade queue.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos().m_7949_();
        // This is a linear scan of every pending entry, done on each server block break.
        if (MagmaWalkerScheduler.isFading(level, pos)) {
            // Cancelling stops the normal break. The block is then removed here and its entry
            // dropped, so the queue does not hold it until its due tick.
            event.setCanceled(true);
            level.m_7471_(pos, false);
            MagmaWalkerScheduler.remove(level, pos);
        }
    }
}
