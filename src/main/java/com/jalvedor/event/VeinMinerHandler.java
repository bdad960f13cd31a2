/*
 * Reacts to a player breaking an ore block with a Vein Miner tool by searching outward for more of
 * the same block and harvesting those too. onBlockBreak filters the event first. It then runs a
 * breadth-first search over the 26 positions around each found block, bounded by MAX_BLOCKS and by
 * a cube of MAX_RADIUS around the start. Next it caps the count by the tool's remaining
 * durability, and finally breaks the found blocks one by one while the ACTIVE flag is set.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.util.MiningUtils;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Breaks a connected vein of the same ore when a Vein Miner tool harvests it. */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VeinMinerHandler {

    /**
     * Soft cap: the search stops polling once the vein reaches this size, but a single polled
     * position can still add up to 26 neighbours, so the vein can reach 153 blocks.
     */
    private static final int MAX_BLOCKS = 128;
    /**
     * Per-axis limit measured from the start block, which keeps the search inside a 33-block cube
     * centred on it (16 on each side plus the start).
     */
    private static final int MAX_RADIUS = 16;

    /** Guards against re-entrancy while the vein is being broken. */
    private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> false);

    private VeinMinerHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // True only while the breaking loop below runs, so if a harvest raises another break event
        // on this thread, that event returns here and starts no search of its own.
        if (ACTIVE.get()) {
            return;
        }
        Player player = event.getPlayer();
        // Players for whom m_7500_ is true, and levels that are not a ServerLevel, get only the
        // normal break.
        if (player == null || player.m_7500_() || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ItemStack tool = player.m_21205_();
        if (EnchantmentHelper.m_44843_(ModEnchantments.VEINMINER.get(), tool) <= 0) {
            return;
        }

        BlockState originState = event.getState();
        // Only blocks in the Forge ores tag can start a vein, while the search itself matches the
        // exact Block, so one ore kind never spreads into another.
        if (!originState.m_204336_(Tags.Blocks.ORES)) {
            return;
        }
        Block oreBlock = originState.m_60734_();
        BlockPos start = event.getPos().m_7949_();

        // The ore connected to the one just mined, up to the effort cap.
        Set<BlockPos> vein = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        // The start is marked visited but never added to vein, so the block the player broke is
        // left to the normal break and is not harvested or charged twice.
        visited.add(start);
        queue.add(start);

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        while (!queue.isEmpty() && vein.size() < MAX_BLOCKS) {
            BlockPos current = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        cursor.m_122178_(current.m_123341_() + dx, current.m_123342_() + dy, current.m_123343_() + dz);
                        if (Math.abs(cursor.m_123341_() - start.m_123341_()) > MAX_RADIUS
                                || Math.abs(cursor.m_123342_() - start.m_123342_()) > MAX_RADIUS
                                || Math.abs(cursor.m_123343_() - start.m_123343_()) > MAX_RADIUS) {
                            continue;
                        }
                        BlockPos next = cursor.m_7949_();
                        // visited.add is false for positions already seen, so each position is
                        // read from the level once, and non-matching positions stay visited and
                        // are not checked again from another side.
                        if (visited.add(next) && level.m_8055_(next).m_60734_() == oreBlock) {
                            vein.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }
        // Empty when no neighbour of the start matched, for example a single isolated ore.
        if (vein.isEmpty()) {
            return;
        }

        // Keep the tool intact: never consume more uses than the tool has left.
        int budget = vein.size();
        if (tool.m_41763_()) {
            // One use is held back. A tool with m_41776_() 250 and m_41773_() 240 gives 9, so a
            // 20-block vein is cut to 9 breaks; at 249 damage the budget is 0 and nothing extra is
            // broken.
            int durabilityLeft = tool.m_41776_() - tool.m_41773_() - 1;
            if (durabilityLeft < budget) {
                budget = Math.max(0, durabilityLeft);
            }
        }
        if (budget <= 0) {
            return;
        }

        // Cleared in finally, so an exception mid-vein does not leave every later break on this
        // thread ignored.
        ACTIVE.set(true);
        try {
            int broken = 0;
            // HashSet order is unrelated to search order, so when the budget is smaller than the
            // vein, the blocks broken are not necessarily the ones nearest the start.
            for (BlockPos pos : vein) {
                if (broken >= budget) {
                    break;
                }
                BlockState state = level.m_8055_(pos);
                // Positions whose block changed since the search are skipped and do not count
                // against the budget.
                if (state.m_60734_() != oreBlock) {
                    continue;
                }
                BlockEntity blockEntity = level.m_7702_(pos);
                TelekinesisHandler.openBlockWindow(player, pos);
                MiningUtils.harvest(level, state, pos, blockEntity, player, tool);
                if (tool.m_41763_()) {
                    tool.m_41622_(1, player, entity -> entity.m_21190_(InteractionHand.MAIN_HAND));
                }
                broken++;
                // Also ends the loop, even under budget, once the stack's m_41619_ check turns
                // true after the damage call.
                if (tool.m_41619_()) {
                    break;
                }
            }
        } finally {
            ACTIVE.set(false);
        }
    }
}
