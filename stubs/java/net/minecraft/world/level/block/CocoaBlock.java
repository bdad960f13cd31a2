// Stand-in for Minecraft's CocoaBlock (host, not served): a cocoa pod facing its log, ages 0 to 2.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CocoaBlock extends HorizontalDirectionalBlock {
    public static final IntegerProperty f_51736_ = IntegerProperty.m_61631_("age", 0, 2);

    public CocoaBlock(Properties properties) {
        super(properties, f_51736_);
    }
}
