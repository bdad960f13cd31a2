package com.jalvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.jalvedor.JalveDor;
import com.jalvedor.event.ExcavationHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Outlines every block that excavation would hit as the player aims.
 *
 * <p>Listens to {@link RenderHighlightEvent.Block} (client-only) and draws a translucent black
 * wireframe over the blocks {@link ExcavationHandler#area} returns, filtered by
 * {@link ExcavationHandler#isEligible}. The center block is skipped since vanilla already draws
 * its own outline.
 */
@Mod.EventBusSubscriber(modid = JalveDor.MOD_ID, value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExcavationHighlightHandler {

    /** Full-block AABB fallback for blocks whose outline shape happens to be empty. */
    private static final AABB FULL_BLOCK = new AABB(0, 0, 0, 1, 1, 1);

    private ExcavationHighlightHandler() {
    }

    @SubscribeEvent
    public static void onHighlightBlock(RenderHighlightEvent.Block event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // With no local player there is nothing to outline.
        if (player == null) return;

        // Hold sneak to disable the outlines.
        if (player.m_6144_()) return;

        // Cheap first-line eligibility check before we even look at the block under the crosshair.
        ItemStack held = player.m_21205_();
        // The tool check runs first so ordinary items trigger no area or block lookups.
        if (!ExcavationHandler.isExcavationTool(held)) return;

        BlockHitResult hit = event.getTarget();
        BlockPos center = hit.m_82425_();
        Level level = player.m_9236_();
        Vec3 cam = event.getCamera().m_90583_();

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());

        // The area depends on the face that was hit, so it follows the side the player aims at.
        for (BlockPos pos : ExcavationHandler.area(center, hit.m_82434_())) {
            if (pos.equals(center)) continue; // vanilla outlines this one; don't double-draw.

            BlockState state = level.m_8055_(pos);
            // Blocks that fail isEligible for the held item are left unmarked.
            if (!ExcavationHandler.isEligible(held, state)) continue;

            VoxelShape shape = state.m_60808_(level, pos);
            // An empty shape is never asked for m_83215_(); a full unit cube is drawn in its
            // place.
            AABB box = shape.m_83281_() ? FULL_BLOCK : shape.m_83215_();

            // Box coordinates are relative to the block, so adding the block-to-camera offset puts
            // them in the camera-relative space the pose stack expects.
            double dx = pos.m_123341_() - cam.f_82479_;
            double dy = pos.m_123342_() - cam.f_82480_;
            double dz = pos.m_123343_() - cam.f_82481_;

            // Translucent black wireframe.
            LevelRenderer.m_109608_(poseStack, buffer,
                    box.f_82288_ + dx, box.f_82289_ + dy, box.f_82290_ + dz,
                    box.f_82291_ + dx, box.f_82292_ + dy, box.f_82293_ + dz,
                    0.0f, 0.0f, 0.0f, 0.4f);
        }
    }
}
