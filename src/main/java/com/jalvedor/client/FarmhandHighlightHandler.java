/*
 * Outlines the neighbouring blocks that FarmhandHandler would change when the local player aims at
 * a block holding a Farmhand tool. Drawing goes through three gates in order: the player must not
 * be sneaking, the held item must pass isFarmhandTool, and the aimed block must pass wouldModify.
 * Only then are the other positions from FarmhandHandler.area checked, one by one, with the same
 * hand, item and face, and a full-cube wireframe is drawn for each that qualifies.
 */
package com.jalvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.jalvedor.JalveDor;
import com.jalvedor.event.FarmhandHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Outlines every block Farmhand would modify when the player aims at a block it affects.
 *
 * <p>Mirrors {@link ExcavationHighlightHandler}: listens to {@link RenderHighlightEvent.Block}
 * (client-only) and draws translucent black wireframes over the blocks
 * {@link FarmhandHandler#area} returns. Vanilla already draws its own outline for the center
 * block, so that one is skipped.
 */
@Mod.EventBusSubscriber(modid = JalveDor.MOD_ID, value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FarmhandHighlightHandler {

    private FarmhandHighlightHandler() {
    }

    @SubscribeEvent
    public static void onHighlightBlock(RenderHighlightEvent.Block event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        // Sneaking turns the outlines off.
        if (player.m_6144_()) return;

        ItemStack held = player.m_21205_();
        // The item check runs first because it is cheap, ahead of any block work.
        if (!FarmhandHandler.isFarmhandTool(held)) return;

        BlockHitResult hit = event.getTarget();
        BlockPos center = hit.m_82425_();
        Direction face = hit.m_82434_();
        Level level = player.m_9236_();
        // Unless the aimed block itself would be modified, nothing is outlined, even if some
        // neighbours would qualify.
        if (!FarmhandHandler.wouldModify(player, InteractionHand.MAIN_HAND, held, level, center, face)) {
            return;
        }

        Vec3 cam = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        VertexConsumer buffer = event.getMultiBufferSource().m_6299_(RenderType.m_110504_());

        for (BlockPos pos : FarmhandHandler.area(center)) {
            if (pos.equals(center)) continue;
            // Each neighbour is tested with the face hit on the center block, not its own face.
            if (!FarmhandHandler.wouldModify(player, InteractionHand.MAIN_HAND, held, level, pos, face)) {
                continue;
            }
            // Coordinates are taken relative to the camera because the pose stack from the event
            // is not translated here.
            double dx = pos.m_123341_() - cam.f_82479_;
            double dy = pos.m_123342_() - cam.f_82480_;
            double dz = pos.m_123343_() - cam.f_82481_;
            // A full unit cube is always drawn, whatever the block's actual shape.
            LevelRenderer.m_109608_(poseStack, buffer,
                    dx, dy, dz, dx + 1, dy + 1, dz + 1,
                    0.0f, 0.0f, 0.0f, 0.4f);
        }
    }
}
