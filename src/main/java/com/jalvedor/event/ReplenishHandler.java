package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Implements Replenish: breaking a crop, nether wart or cocoa block with an
 * enchanted tool replants it. The replanted seed is taken from the player's
 * inventory (creative players are exempt), so the enchant only works when
 * fuelled.
 *
 * <p>Replanting is deferred to the end of the current server tick, since the
 * block is still in the world when {@code BlockEvent.BreakEvent} fires.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReplenishHandler {
    private ReplenishHandler() {}

    /**
     * One deferred replant: where to place it, the state to place, who pays, and the seed to take.
     */
    private record Pending(ServerLevel level, BlockPos pos, BlockState plant,
                           Player player, Item seed) {}

    /**
     * Shared by all levels. It is drained at every server tick end and on shutdown, so entries
     * never outlive their tick.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Breaks with no player have no tool to check.
        if (player == null) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack tool = player.m_21205_();
        // Only this held item is checked for Replenish.
        if (EnchantmentHelper.m_44843_(ModEnchantments.REPLENISH.get(), tool) <= 0) return;

        BlockState original = event.getState();
        BlockState plant = replantState(original);
        if (plant == null) return;

        BlockPos pos = event.getPos().m_7949_();
        // The seed is resolved now, while the broken state is still the block at pos.
        Item seed = seedFor(level, original, pos, player);
        if (seed == null) return;
        // This only checks for the seed. It is taken at tick end, where a failed take cancels the
        // replant.
        if (!player.m_7500_() && !hasItem(player, seed)) return;

        // Deferred: the block being broken is still in the world at this point.
        PENDING.add(new Pending(level, pos, plant, player, seed));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        // Each entry is rechecked at tick end, since the world may change after the break. Any
        // failed check drops the replant silently, and the seed is only taken once the earlier
        // checks pass.
        for (Pending pending : PENDING) {
            if (!pending.level.m_46805_(pending.pos)) continue;
            if (!pending.level.m_8055_(pending.pos).m_60795_()) continue;
            if (!pending.plant.m_60710_(pending.level, pending.pos)) continue;
            if (!pending.player.m_7500_() && !consumeItem(pending.player, pending.seed)) continue;
            // Flag 3 both notifies neighbours and sends the change to clients.
            pending.level.m_7731_(pending.pos, pending.plant, 3);
        }
        // Cleared after the loop, so entries that failed are not retried on a later tick.
        PENDING.clear();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        PENDING.clear();
    }

    /** The freshly-planted block for a broken plant, or null if not replantable. */
    private static BlockState replantState(BlockState state) {
        Block block = state.m_60734_();
        // Crops restart from the state for 0 rather than keeping the broken crop's growth.
        if (block instanceof CropBlock crop) return crop.m_52289_(0);
        if (block instanceof NetherWartBlock) return block.m_49966_();
        // Cocoa keeps the broken pod's facing so it stays attached to the same side.
        if (block instanceof CocoaBlock) {
            return block.m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_,
                    state.m_61143_(HorizontalDirectionalBlock.f_54117_));
        }
        return null;
    }

    /**
     * Ask the block for its pick-block item, which is the seed for crops,
     * nether wart and cocoa alike.
     */
    private static Item seedFor(ServerLevel level, BlockState state, BlockPos pos, Player player) {
        // A synthetic hit on the top face at the block's centre, only to satisfy
        // getCloneItemStack.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        ItemStack pick = state.getCloneItemStack(hit, level, pos, player);
        // An empty pick stack means there is no seed, and so no replant.
        return pick.m_41619_() ? null : pick.m_41720_();
    }

    private static boolean hasItem(Player player, Item item) {
        // Searches the same list in the same order as consumeItem, so the stack found here is the
        // one later consumed.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) return true;
        }
        return false;
    }

    private static boolean consumeItem(Player player, Item item) {
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (stack.m_150930_(item)) {
                // Takes one from the first matching stack only.
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }
}
