// Stand-in for Minecraft's NetherWartBlock (host, not served): nether wart, ages 0 to 3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NetherWartBlock extends Block {
    public static final IntegerProperty f_54967_ = IntegerProperty.m_61631_("age", 0, 3);

    public NetherWartBlock(Properties properties) {
        super(properties, f_54967_);
    }
}
