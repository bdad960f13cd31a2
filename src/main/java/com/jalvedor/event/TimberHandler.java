package com.jalvedor.event;

import com.jalvedor.data.PlacedLogStore;
import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Timber: any log broken with the enchanted axe fells its whole tree. Logs fall
 * layer by layer from the bottom up, then the leaves follow ring by ring by
 * distance to the trunk. Where canopies touch, a leaf only falls if it is
 * closer to this tree's logs than to any other log. Logs placed by a player
 * (remembered in {@link PlacedLogStore}) never fell a tree.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TimberHandler {

    /**
     * Checked once per dequeued log, so the set can overshoot by up to 25.
     */
    private static final int MAX_LOGS = 512;
    private static final int MAX_LEAVES = 2048;
    /**
     * A log 5 layers above the broken one falls 10 ticks later.
     */
    private static final int LOG_STEP_TICKS = 2; // ticks between log layers
    private static final int LEAF_STEP_TICKS = 2; // ticks between leaf rings
    private static final int MIN_LEAVES_FOR_TREE = 4; // below this: probably a build, not a tree

    private TimberHandler() {
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Logs placed by anything other than a player are treated as natural.
        if (!(event.getEntity() instanceof Player)) {
            return; // only player placements are remembered
        }
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (event.getPlacedBlock().m_204336_(BlockTags.f_13106_)) {
            PlacedLogStore.get(serverLevel).add(event.getPos().m_7949_());
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        BlockPos origin = event.getPos().m_7949_();
        BlockState originState = event.getState();
        PlacedLogStore store = PlacedLogStore.get(level);
        // Cleared for every broken block, log or not, so the store drops positions that no longer
        // hold a placed block.
        boolean originWasPlaced = store.contains(origin);
        if (originWasPlaced) {
            store.remove(origin);
        }
        if (!originState.m_204336_(BlockTags.f_13106_)) {
            return;
        }
        if (originWasPlaced) {
            return; // player-built log: breaking it must not fell anything else
        }
        ItemStack tool = player.m_21205_();
        if (EnchantmentHelper.m_44843_(ModEnchantments.TIMBER.get(), tool) <= 0) {
            return;
        }
        fellTree(level, origin, originState, player, tool, store);
    }

    private static void fellTree(ServerLevel level, BlockPos origin, BlockState originState, Player player,
                                 ItemStack tool, PlacedLogStore store) {
        Block logBlock = originState.m_60734_();
        int baseY = origin.m_123342_();

        // BFS through the trunk - diagonal and climbing links catch slanted trunks
        Set<BlockPos> logs = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        visited.add(origin);
        queue.add(origin);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The origin is pre-marked visited, so it never joins logs; the normal break removes it.
        while (!queue.isEmpty() && logs.size() < MAX_LOGS) {
            BlockPos current = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        cursor.m_122178_(current.m_123341_() + dx, current.m_123342_() + dy, current.m_123343_() + dz);
                        // Diagonal links may climb and sideslip, but never descend below the
                        // broken log.
                        if (cursor.m_123342_() < baseY) {
                            continue; // never go below the broken log
                        }
                        BlockPos next = cursor.m_7949_();
                        if (!visited.add(next)) {
                            continue;
                        }
                        BlockState state = level.m_8055_(next);
                        // Only the same block as the broken log is followed. Placed logs are
                        // neither taken nor expanded, so they act as walls.
                        if (state.m_60734_() == logBlock && !store.contains(next)) {
                            logs.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }

        // Foliage claimed nearest-trunk-first: only our leaves fall
        Set<BlockPos> leaves = collectLeaves(level, origin, logs, store);
        // With fewer than 4 leaves nothing is scheduled, and only the broken log itself goes.
        if (leaves.size() < MIN_LEAVES_FOR_TREE) {
            return; // not a tree, nothing breaks
        }

        // Never break more logs than the tool's remaining durability can pay for
        int logsToBreak = logs.size();
        if (!player.m_7500_() && tool.m_41763_()) {
            // With 250 and 240 from m_41776_ and m_41773_, at most 9 logs may be scheduled.
            int durabilityLeft = tool.m_41776_() - tool.m_41773_() - 1;
            if (durabilityLeft < logsToBreak) {
                logsToBreak = Math.max(0, durabilityLeft);
            }
        }

        List<BlockPos> sortedLogs = new ArrayList<>(logs);
        // Sorting by height makes the cut below keep the lowest logs.
        sortedLogs.sort(Comparator.comparingInt(Vec3i::m_123342_));
        if (logsToBreak < sortedLogs.size()) {
            // logs beyond this cut stay standing
            sortedLogs = new ArrayList<>(sortedLogs.subList(0, logsToBreak));
        }

        long now = level.m_46467_();
        // With Telekinesis on the tool, drops of the scheduled logs and leaves
        // go into the felling player's inventory
        ServerPlayer collector = player instanceof ServerPlayer serverPlayer
                && EnchantmentHelper.m_44843_(ModEnchantments.TELEKINESIS.get(), tool) > 0
                ? serverPlayer : null;
        int topLayer = 0;
        for (BlockPos pos : sortedLogs) {
            // Layer is the height above the broken log, so a log at baseY+3 is due at now+6.
            int layer = pos.m_123342_() - baseY;
            topLayer = Math.max(topLayer, layer);
            TimberScheduler.schedule(level, pos, logBlock, now + layer * (long) LOG_STEP_TICKS, collector);
            store.remove(pos);
        }

        // Leaves start after the top log layer; a leaf ring falls every
        // LEAF_STEP_TICKS by distance to the nearest trunk log
        long leafStart = now + (topLayer + 1) * (long) LOG_STEP_TICKS;
        List<BlockPos> trunk = new ArrayList<>(sortedLogs);
        // The trunk holds only the scheduled logs, so with a durability cut, distances ignore the
        // logs left standing. All claimed leaves are still scheduled.
        trunk.add(origin); // the broken log counts as trunk for distance purposes
        for (BlockPos pos : leaves) {
            int ring = ringDistance(pos, trunk);
            BlockState leafState = level.m_8055_(pos);
            TimberScheduler.schedule(level, pos, leafState.m_60734_(), leafStart + ring * (long) LEAF_STEP_TICKS, collector);
        }

        // Damage equals the number of logs scheduled, not the logs found.
        if (!sortedLogs.isEmpty() && !player.m_7500_() && tool.m_41763_()) {
            tool.m_41622_(sortedLogs.size(), player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
        }
    }

    private static int ringDistance(BlockPos leaf, List<BlockPos> trunk) {
        double best = Double.MAX_VALUE;
        for (BlockPos log : trunk) {
            double d = leaf.m_123331_(log);
            if (d < best) {
                best = d;
            }
        }
        // Rounds the square root of the smallest m_123331_ value, so 10 gives ring 3. The trunk
        // always holds the origin, so the list is never empty.
        return (int) Math.round(Math.sqrt(best));
    }

    private static boolean isFoliage(BlockState state) {
        if (state.m_204336_(BlockTags.f_13035_)) {
            // Persistent (player-placed) leaves never fall with a tree
            return !state.m_61138_(LeavesBlock.f_54419_) || !state.m_61143_(LeavesBlock.f_54419_);
        }
        // These blocks also count as foliage even without the leaves tag.
        return state.m_60713_(Blocks.f_50451_) || state.m_60713_(Blocks.f_50692_) || state.m_60713_(Blocks.f_50701_);
    }

    private static Set<BlockPos> collectLeaves(ServerLevel level, BlockPos origin, Set<BlockPos> logs, PlacedLogStore store) {
        Set<BlockPos> candidates = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        // The search starts from the origin and every log, then spreads only through foliage that
        // is not in the store.
        visited.add(origin);
        queue.add(origin);
        for (BlockPos log : logs) {
            if (visited.add(log)) {
                queue.add(log);
            }
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Checked once per dequeued block, so candidates can overshoot the cap by up to 25.
        while (!queue.isEmpty() && candidates.size() < MAX_LEAVES) {
            BlockPos current = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        cursor.m_122178_(current.m_123341_() + dx, current.m_123342_() + dy, current.m_123343_() + dz);
                        BlockPos next = cursor.m_7949_();
                        if (!visited.add(next)) {
                            continue;
                        }
                        BlockState state = level.m_8055_(next);
                        if (isFoliage(state) && !store.contains(next)) {
                            candidates.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }
        if (candidates.isEmpty()) {
            return candidates;
        }
        // Split a shared canopy: leaves touching our logs and leaves touching
        // any other log seed two breadth-first searches through the foliage.
        // A leaf falls with us only if it is strictly closer to our seeds.
        Set<BlockPos> ourLogs = new HashSet<>(logs);
        // Any other block with the logs tag counts as foreign, including placed logs and logs of
        // this tree beyond MAX_LOGS.
        ourLogs.add(origin);
        List<BlockPos> ourSeeds = new ArrayList<>();
        List<BlockPos> foreignSeeds = new ArrayList<>();
        for (BlockPos leaf : candidates) {
            boolean ours = false;
            boolean foreign = false;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        cursor.m_122178_(leaf.m_123341_() + dx, leaf.m_123342_() + dy, leaf.m_123343_() + dz);
                        // One leaf can touch both kinds of log and then seeds both searches.
                        if (level.m_8055_(cursor).m_204336_(BlockTags.f_13106_)) {
                            if (ourLogs.contains(cursor.m_7949_())) {
                                ours = true;
                            } else {
                                foreign = true;
                            }
                        }
                    }
                }
            }
            if (ours) {
                ourSeeds.add(leaf);
            }
            if (foreign) {
                foreignSeeds.add(leaf);
            }
        }
        // With no foreign contact, every candidate falls with this tree.
        if (foreignSeeds.isEmpty()) {
            return candidates;
        }
        Map<BlockPos, Integer> ourDist = leafDistances(candidates, ourSeeds);
        Map<BlockPos, Integer> foreignDist = leafDistances(candidates, foreignSeeds);
        Set<BlockPos> claimed = new HashSet<>();
        for (BlockPos leaf : candidates) {
            // Unreachable leaves get MAX_VALUE. Ties, including unreachable from both sides or
            // seeded by both, stay standing.
            int o = ourDist.getOrDefault(leaf, Integer.MAX_VALUE);
            int f = foreignDist.getOrDefault(leaf, Integer.MAX_VALUE);
            if (o < f) {
                claimed.add(leaf);
            }
        }
        return claimed;
    }

    /**
     * Multi-source breadth-first step distance from the nearest seed (0),
     * moving only through 26-adjacent blocks of {@code leafSet}.
     */
    private static Map<BlockPos, Integer> leafDistances(Set<BlockPos> leafSet, List<BlockPos> seeds) {
        Map<BlockPos, Integer> dist = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos seed : seeds) {
            // Duplicate seeds are queued once at distance 0.
            if (dist.putIfAbsent(seed, 0) == null) {
                queue.add(seed);
            }
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            int nextDist = dist.get(current) + 1;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        cursor.m_122178_(current.m_123341_() + dx, current.m_123342_() + dy, current.m_123343_() + dz);
                        BlockPos next = cursor.m_7949_();
                        // Distances only spread through leafSet; other positions get no entry.
                        if (leafSet.contains(next) && !dist.containsKey(next)) {
                            dist.put(next, nextDist);
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return dist;
    }
}
