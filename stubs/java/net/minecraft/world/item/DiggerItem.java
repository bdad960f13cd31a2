// Stand-in for Minecraft's DiggerItem (host, not served): a tool that is right for the blocks in its tag.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
    private final TagKey<Block> blocks;

    public DiggerItem(String mineableTag, Properties properties) {
        super(properties);
        this.blocks = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(mineableTag));
    }

    @Override
    public boolean m_8096_(BlockState state) {
        return state.m_204336_(blocks);
    }
}
