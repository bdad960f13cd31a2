// Stand-in for Minecraft's LiquidBlock (host, not served): a fluid block; level 0 is a source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = IntegerProperty.m_61631_("level", 0, 15);

    public LiquidBlock(Properties properties) {
        super(properties, f_54688_);
    }
}
