// Stand-in for Minecraft's LivingEntityRenderer (host, not served): draws the model, then each added layer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    private final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(M model, ResourceLocation texture) {
        super(texture);
        this.model = model;
    }

    public boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public List<RenderLayer<T, M>> layers() {
        return layers;
    }

    /** Draws the entity: its model in its own texture (skipped while invisible), then every layer in order. */
    public void render(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (!entity.m_20145_()) {
            // Overlay is always none and type cut-out here; Minecraft picks both from hurt state
            // and visibility.
            model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(getTextureLocation(entity))), light,
                    OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
        for (RenderLayer<T, M> layer : layers) {
            // Limb swing, head yaw and pitch stay 0, unlike Minecraft.
            layer.m_6494_(poseStack, buffers, light, entity, 0f, 0f, partialTick, entity.f_19797_ + partialTick,
                    0f, 0f);
        }
    }
}
