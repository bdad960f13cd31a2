// Stand-in for Minecraft's EntityModel (host, not served): only what jalvedor calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

/** A model of one flat body part (a unit quad), drawn in the colour it is given. */
public class EntityModel<T extends Entity> {
    private static final float[][] CORNERS = {{-0.5f, 0f}, {0.5f, 0f}, {0.5f, 1f}, {-0.5f, 1f}};

    /** Draws the model's quad: 4 vertices with the colour, overlay and light given. */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        for (float[] c : CORNERS) {
            consumer.m_252986_(pose.m_252922_(), c[0], c[1], 0f)
                    .m_6122_((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255))
                    .m_7421_(c[0] + 0.5f, 1f - c[1])
                    .m_86008_(packedOverlay)
                    .m_85969_(packedLight)
                    .m_252939_(pose.m_252943_(), 0f, 0f, 1f);
            consumer.m_5752_();
        }
    }
}
