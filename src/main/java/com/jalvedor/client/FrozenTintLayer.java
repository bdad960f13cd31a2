package com.jalvedor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders a cold blue translucent overlay on any visible {@link LivingEntity} that is fully
 * frozen. The overlay uses the entity's own texture so the model's silhouette is preserved.
 *
 * <p>The alpha oscillates between {@link #ALPHA_MIN} and {@link #ALPHA_MAX} on a slow sinusoid
 * so the effect reads as solid frost rather than a flat tint.
 */
@OnlyIn(Dist.CLIENT)
public class FrozenTintLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /** Cyan-ish blue tint: (0.22, 0.52, 1.0). */
    private static final float R = 0.22f;
    private static final float G = 0.52f;
    private static final float B = 1.0f;

    /** ~0.45 base, oscillating ±0.17 → [0.28, 0.62]. */
    private static final float ALPHA_MIN = 0.28f;
    private static final float ALPHA_MAX = 0.62f;

    /** Pulse speed in radians per tick. */
    private static final float PULSE_SPEED = 0.02f;

    public FrozenTintLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                        T entity, float limbSwing, float limbSwingAmount, float partialTick,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Returns early on m_20145_() or when m_146890_() is false; per the class description only
        // fully frozen entities get the tint.
        if (entity.m_20145_()) return;
        if (!entity.m_146890_()) return;

        ResourceLocation texture = m_117347_(entity);
        // pulse is 0.5 + 0.5 times the oscillating term the class description calls a sinusoid; at
        // PULSE_SPEED 0.02 one period takes 2π / 0.02, about 314 ticks.
        float pulse = 0.5f + 0.5f * Mth.m_14031_((entity.f_19797_ + partialTick) * PULSE_SPEED);
        // alpha spans ALPHA_MIN to ALPHA_MAX; a pulse of 0.5 gives 0.45, the base noted above.
        float alpha = Mth.m_14179_(pulse, ALPHA_MIN, ALPHA_MAX);

        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_234338_(texture));
        // Re-renders the parent model with the entity's own texture at a constant full-bright
        // light value, so the frost looks the same in the dark.
        this.m_117386_().m_7695_(
                poseStack, vc, 0xF000F0, // full-bright
                OverlayTexture.f_118083_,
                R, G, B, alpha);
    }
}
