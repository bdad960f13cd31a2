// Stand-in for Minecraft's VoxelShape (host, not served): a block's shape as a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    /** The shape made of these boxes (block-relative); none gives the empty shape. */
    public VoxelShape(AABB... boxes) {
        this.boxes = List.of(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** The smallest box around all parts; an empty shape has none. */
    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new IllegalStateException("an empty shape has no bounds");
        }
        double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, z0 = Double.MAX_VALUE;
        double x1 = -Double.MAX_VALUE, y1 = -Double.MAX_VALUE, z1 = -Double.MAX_VALUE;
        for (AABB b : boxes) {
            x0 = Math.min(x0, b.f_82288_);
            y0 = Math.min(y0, b.f_82289_);
            z0 = Math.min(z0, b.f_82290_);
            x1 = Math.max(x1, b.f_82291_);
            y1 = Math.max(y1, b.f_82292_);
            z1 = Math.max(z1, b.f_82293_);
        }
        return new AABB(x0, y0, z0, x1, y1, z1);
    }
}
