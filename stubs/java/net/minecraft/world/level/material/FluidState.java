// Stand-in for Minecraft's FluidState (host, not served): the fluid at a position, or none.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final BlockState block;

    public FluidState(BlockState block) {
        this.block = block;
    }

    /** The block this fluid stands as: the liquid block itself, or air for no fluid. */
    public BlockState m_76188_() {
        return block == null ? Blocks.AIR.m_49966_() : block;
    }
}
