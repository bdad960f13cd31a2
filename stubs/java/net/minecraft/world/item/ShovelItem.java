// Stand-in for Minecraft's ShovelItem (host, not served): digs mineable/shovel blocks and flattens them to paths.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolActions;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Properties properties) {
        super("mineable/shovel", properties);
    }

    @Override
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        return HoeItem.modify(context, ToolActions.SHOVEL_FLATTEN);
    }
}
