package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Excavation: breaking a block with a shovel or pickaxe that carries the enchantment also
 * breaks the other eligible blocks in a 3x3 area perpendicular to the mined face. Sneaking
 * players are skipped so single-block work stays possible by holding shift.
 *
 * <p>The mined block is left to vanilla; the extra blocks are broken through the player's
 * game mode.
 *
 * <p>{@code breaking} is an in-flight guard so our own {@code destroyBlock} calls don't
 * re-trigger this handler.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExcavationHandler {

    /** Re-entrancy guard: true while we are breaking extra blocks ourselves. */
    private static boolean breaking = false;

    private ExcavationHandler() {}

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // This check must stay first: breaking the extra blocks inside the loop fires this same
        // event for each of them. Without this early return, every extra block would expand into
        // its own 3x3 area.
        if (breaking) {
            return;
        }
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_6144_()) {
            return; // crouch-break gate
        }
        ItemStack tool = player.m_21205_();
        if (!isExcavationTool(tool)) {
            return;
        }

        Level level = player.m_9236_();
        BlockPos center = event.getPos();
        // The face comes from a fresh server-side ray trace, not from the event. When the trace
        // returns no block hit, minedFace falls back to UP, so the area lies in the horizontal
        // plane.
        Direction face = minedFace(player);

        // The guard is set before the loop and cleared in finally. A failure while breaking a
        // block therefore cannot leave the static flag true, which would turn the enchantment off
        // for every later break.
        breaking = true;
        try {
            for (BlockPos pos : area(center, face)) {
                if (pos.equals(center)) {
                    continue; // the mined block is handled by vanilla
                }
                BlockState state = level.m_8055_(pos);
                // The conditions short-circuit, so an ineligible block never reaches m_9280_. The
                // effect packet is sent only when that call returns true.
                if (isEligible(tool, state) && player.f_8941_.m_9280_(pos)) {
                    // Show the break effect of the extra block to the player.
                    player.f_8906_.m_9829_(new ClientboundLevelEventPacket(
                            2001, pos,
                            Block.m_49956_(state), false));
                }
            }
        } finally {
            breaking = false;
        }
    }

    /** True if {@code stack} is a shovel or pickaxe carrying Excavation. */
    public static boolean isExcavationTool(ItemStack stack) {
        // Any item that is neither a ShovelItem nor a PickaxeItem is rejected before its
        // enchantments are read.
        if (!(stack.m_41720_() instanceof ShovelItem) && !(stack.m_41720_() instanceof PickaxeItem)) {
            return false;
        }
        return EnchantmentHelper.m_44843_(ModEnchantments.EXCAVATION.get(), stack) > 0;
    }

    /** True if {@code state} is not air and the tool is correct for it to drop something. */
    public static boolean isEligible(ItemStack tool, BlockState state) {
        // Air is rejected before the tool test, so empty cells in the area are skipped.
        return !state.m_60795_() && tool.m_41735_(state);
    }

    /** The 3x3 area around {@code center} lying in the plane perpendicular to {@code face}. */
    public static List<BlockPos> area(BlockPos center, Direction face) {
        // The list always holds 9 positions, and one of them is center itself.
        List<BlockPos> positions = new ArrayList<>(9);
        Direction.Axis axis = face.m_122434_();
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                // For example, mining the east face at (10,64,5) uses axis X. That gives x=10 with
                // y from 63 to 65 and z from 4 to 6.
                BlockPos pos = switch (axis) {
                    case Y -> center.m_7918_(a, 0, b); // floor / ceiling: horizontal plane
                    case Z -> center.m_7918_(a, b, 0); // north / south wall: vertical plane, x and y
                    case X -> center.m_7918_(0, a, b); // east / west wall: vertical plane, y and z
                };
                positions.add(pos);
            }
        }
        return positions;
    }

    /** The face of the block the player is looking at (server-side estimate of the mined face). */
    private static Direction minedFace(ServerPlayer player) {
        HitResult hit = player.m_19907_(6.0D, 0.0F, false);
        // Any hit other than a block hit, including a miss, yields UP.
        return hit instanceof BlockHitResult blockHit ? blockHit.m_82434_() : Direction.UP;
    }
}
