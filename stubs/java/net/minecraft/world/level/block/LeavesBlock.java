// Stand-in for Minecraft's LeavesBlock (host, not served): leaves, persistent when a player placed them.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = BooleanProperty.m_61465_("persistent");

    public LeavesBlock(Properties properties) {
        super(properties, f_54419_);
    }
}
