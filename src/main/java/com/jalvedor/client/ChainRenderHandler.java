/*
 * Draws temporary chain ribbons between groups of living entities on the client. addChain queues a
 * group of entity ids into the shared static CHAINS list, with an absolute expiry of m_46467_ plus
 * the duration. onRenderLevelStage reads that list once per AFTER_ENTITIES stage: it prunes
 * expired groups, resolves ids to living entities and drops groups with fewer than two left, then
 * calls drawChain for each consecutive pair. drawChain cuts each link into TILE_LENGTH tiles and
 * emits two crossed quads per tile through ribbon and vertex, lit by lightAt at the tile midpoint.
 */
package com.jalvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.jalvedor.JalveDor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Renders chains between groups of living entities.
 *
 * <p>Each active group is a list of {@link LivingEntity} ids added via {@link #addChain} and kept
 * until its expiry game time. A vanilla {@code chain.png} ribbon is drawn between each pair of
 * consecutive entities that are still alive.
 *
 * <p>Client-only (guarded with {@code @Mod.EventBusSubscriber(value = Dist.CLIENT)}) so the
 * dedicated server never touches this code.
 */
@Mod.EventBusSubscriber(modid = JalveDor.MOD_ID, value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChainRenderHandler {

    /**
     * The single-argument ResourceLocation has no namespace, so the path resolves in the default
     * minecraft namespace rather than under MOD_ID.
     */
    private static final ResourceLocation CHAIN_TEXTURE =
            new ResourceLocation("textures/item/chain.png");

    /** Half-width of the chain ribbon in world blocks. */
    private static final double HALF_WIDTH = 0.25;

    /** World-space length of one UV tile in blocks. */
    private static final double TILE_LENGTH = 0.5;

    /**
     * The order of entityIds decides which entities are linked: element i joins element i+1.
     * expiryGameTime is an absolute time, not a remaining count.
     */
    private record ActiveChain(int[] entityIds, long expiryGameTime) {}

    /**
     * Grows only in addChain and shrinks only inside onRenderLevelStage, through expiry or when
     * fewer than two entities are still alive.
     */
    private static final List<ActiveChain> CHAINS = new ArrayList<>();

    private ChainRenderHandler() {}

    /**
     * Example: durationTicks 40 at time 1000 gives expiry 1040, and the group disappears on the
     * first frame where now is at least 1040. With no level or fewer than two ids, nothing is
     * queued and the caller gets no signal.
     */
    public static void addChain(int[] entityIds, int durationTicks) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || entityIds.length < 2) return;
        CHAINS.add(new ActiveChain(entityIds, level.m_46467_() + durationTicks));
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only this one stage draws, so each chain is emitted once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        if (CHAINS.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        // Prune expired groups first.
        long now = level.m_46467_();
        // Expiry is checked only here, so expired groups stay in the list until a frame renders.
        CHAINS.removeIf(c -> now >= c.expiryGameTime());
        if (CHAINS.isEmpty()) return;

        float partialTick = event.getPartialTick();
        Vec3 cam = event.getCamera().m_90583_();

        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // One consumer is shared by every chain drawn this frame.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(CHAIN_TEXTURE));

        pose.m_85836_();
        // Translating by the negative camera position lets vertices be given in world coordinates.
        // The push here must stay paired with the pop after the loop.
        pose.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        // An explicit iterator lets groups be removed while they are drawn. A group with fewer
        // than two live entities is dropped for good, even before it expires. A dead middle entity
        // is only skipped: ids [a, b, c] with b dead resolve to [a, c], which draws a single link
        // from a to c.
        Iterator<ActiveChain> it = CHAINS.iterator();
        while (it.hasNext()) {
            ActiveChain chain = it.next();
            List<LivingEntity> entities = resolve(level, chain.entityIds());
            if (entities.size() < 2) {
                it.remove();
                continue;
            }
            for (int i = 0; i < entities.size() - 1; i++) {
                drawChain(pose, consumer, level, partialTick, entities.get(i), entities.get(i + 1));
            }
        }

        pose.m_85849_();
        buffers.m_109911_();
    }

    /**
     * Keeps id order and drops ids that are not found, are not LivingEntity, or fail m_6084_.
     */
    private static List<LivingEntity> resolve(ClientLevel level, int[] ids) {
        List<LivingEntity> out = new ArrayList<>(ids.length);
        for (int id : ids) {
            Entity e = level.m_6815_(id);
            if (e instanceof LivingEntity le && le.m_6084_()) out.add(le);
        }
        return out;
    }

    private static void drawChain(PoseStack pose, VertexConsumer consumer, ClientLevel level,
                                  float partialTick, LivingEntity start, LivingEntity end) {
        // Anchor chain at half the entity's height.
        Vec3 aPos = start.m_20318_(partialTick).m_82520_(0, start.m_20206_() * 0.5, 0);
        Vec3 bPos = end.m_20318_(partialTick).m_82520_(0, end.m_20206_() * 0.5, 0);

        Vec3 delta = bPos.m_82546_(aPos);
        double length = delta.m_82553_();
        // Anchors that nearly coincide are skipped, because 1.0 / length would blow up.
        if (length < 1.0E-3) return;
        Vec3 dir = delta.m_82490_(1.0 / length);

        // Two perpendicular axes for the crossed-plane chain cross-section.
        Vec3 worldUp = Math.abs(dir.f_82480_) > 0.98 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 perpA = dir.m_82537_(worldUp).m_82541_();
        // perpB is perpendicular to both dir and perpA, so the two planes cross at right angles.
        Vec3 perpB = dir.m_82537_(perpA).m_82541_();

        double travelled = 0.0;
        // Example: length 1.2 gives tiles [0, 0.5], [0.5, 1.0] and [1.0, 1.2] with v1 values 1, 1
        // and 0.4. The last, short tile shows 40% of the texture instead of stretching the whole
        // image.
        while (travelled < length) {
            double segEnd = Math.min(travelled + TILE_LENGTH, length);
            float v0 = 0f;
            float v1 = (float) ((segEnd - travelled) / TILE_LENGTH);

            Vec3 p0 = aPos.m_82549_(dir.m_82490_(travelled));
            Vec3 p1 = aPos.m_82549_(dir.m_82490_(segEnd));
            Vec3 midPos = aPos.m_82549_(dir.m_82490_(0.5 * (travelled + segEnd)));
            // Light is sampled once per tile, so a long chain is shaded segment by segment as it
            // passes through light and shadow.
            int packedLight = lightAt(level, midPos);

            ribbon(pose, consumer, p0, p1, perpA.m_82490_(HALF_WIDTH), v0, v1, packedLight);
            ribbon(pose, consumer, p0, p1, perpB.m_82490_(HALF_WIDTH), v0, v1, packedLight);

            travelled = segEnd;
        }
    }

    /** Emits one quad: {@code offset} perpendicular from start to end along the chain segment. */
    private static void ribbon(PoseStack pose, VertexConsumer consumer,
                               Vec3 p0, Vec3 p1, Vec3 offset, float v0, float v1, int packedLight) {
        Vec3 p0tl = p0.m_82546_(offset);
        Vec3 p0tr = p0.m_82549_(offset);
        Vec3 p1tr = p1.m_82549_(offset);
        Vec3 p1tl = p1.m_82546_(offset);

        // Corners go in the order start-left, start-right, end-right, end-left, so u runs 0 to 1
        // across the width and v runs from v0 to v1 along the length.
        vertex(pose, consumer, p0tl, 0f, v0, packedLight);
        vertex(pose, consumer, p0tr, 1f, v0, packedLight);
        vertex(pose, consumer, p1tr, 1f, v1, packedLight);
        vertex(pose, consumer, p1tl, 0f, v1, packedLight);
    }

    private static void vertex(PoseStack pose, VertexConsumer consumer, Vec3 p,
                               float u, float v, int packedLight) {
        // Takes the current pose matrix, which includes the camera translation pushed in
        // onRenderLevelStage.
        Matrix4f pos = pose.m_85850_().m_252922_();
        consumer.m_252986_(pos, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_85850_().m_252943_(), 0f, 1f, 0f)
                .m_5752_();
    }

    /**
     * Reads block and sky light at the block containing pos and packs them into the single int
     * that vertex passes through.
     */
    private static int lightAt(ClientLevel level, Vec3 pos) {
        BlockPos bp = BlockPos.m_274446_(pos);
        int block = level.m_45517_(LightLayer.BLOCK, bp);
        int sky = level.m_45517_(LightLayer.SKY, bp);
        return LightTexture.m_109885_(block, sky);
    }
}
