// Stand-in for Minecraft's LevelRenderer (host, not served): only what jalvedor calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    /**
     * Draws the 12 edges of the box as lines (24 vertices) in the colour given, and records the box on the
     * buffer.
     */
    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, double minX, double minY,
            double minZ, double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        consumer.boxes().add(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        for (int axis = 0; axis < 3; axis++) {
            // Four edges run along each axis, one at each corner of the other two.
            for (int corner = 0; corner < 4; corner++) {
                double[] from = new double[3];
                double[] to = new double[3];
                for (int i = 0, bit = 0; i < 3; i++) {
                    if (i == axis) {
                        from[i] = min[i];
                        to[i] = max[i];
                    } else {
                        from[i] = to[i] = ((corner >> bit++) & 1) == 0 ? min[i] : max[i];
                    }
                }
                float[] dir = new float[3];
                dir[axis] = 1f;
                line(poseStack.m_85850_(), consumer, from, dir, r, g, b, a);
                line(poseStack.m_85850_(), consumer, to, dir, r, g, b, a);
            }
        }
    }

    private static void line(PoseStack.Pose pose, VertexConsumer consumer, double[] p, float[] dir, float r,
            float g, float b, float a) {
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        consumer.m_252986_(matrix, (float) p[0], (float) p[1], (float) p[2])
                .m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255))
                .m_252939_(normal, dir[0], dir[1], dir[2]);
        consumer.m_5752_();
    }
}
