// Stand-in for Minecraft's BlockPos (host, not served): only what jalvedor calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }



    /** An immutable copy of this position. */
    public BlockPos m_7949_() {
        return new BlockPos(x, y, z);
    }

    /** Packs the position into one long: 26 bits of x, 26 of z, 12 of y. */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }


    /** True when the block's centre is closer than distance to the point. */
    public boolean m_203195_(net.minecraft.core.Position point, double distance) {
        double dx = x + 0.5 - point.m_7096_();
        double dy = y + 0.5 - point.m_7098_();
        double dz = z + 0.5 - point.m_7094_();
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    /** Every position in the box between the two corners, inclusive. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        for (int px = Math.min(a.x, b.x); px <= Math.max(a.x, b.x); px++) {
            for (int py = Math.min(a.y, b.y); py <= Math.max(a.y, b.y); py++) {
                for (int pz = Math.min(a.z, b.z); pz <= Math.max(a.z, b.z); pz++) {
                    all.add(new BlockPos(px, py, pz));
                }
            }
        }
        return all;
    }


    public static BlockPos m_274446_(Position point) {
        return new BlockPos((int) Math.floor(point.m_7096_()), (int) Math.floor(point.m_7098_()),
                (int) Math.floor(point.m_7094_()));
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
