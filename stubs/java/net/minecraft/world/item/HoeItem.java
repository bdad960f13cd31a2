// Stand-in for Minecraft's HoeItem (host, not served): tills the block it is used on.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class HoeItem extends DiggerItem {
    public HoeItem(Properties properties) {
        super("mineable/hoe", properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return modify(context, ToolActions.HOE_TILL);
    }

    /** Turns the clicked block into what the tool action makes of it, wearing the tool by 1; a block clicked from
     *  below or with a block above it stays. */
    static InteractionResult modify(UseOnContext context, ToolAction action) {
        BlockState modified = context.m_43725_().m_8055_(context.m_8083_()).getToolModifiedState(context, action, false);
        if (modified == null || context.m_43719_() == Direction.DOWN
                || !context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60795_()) {
            return InteractionResult.PASS;
        }
        context.m_43725_().m_7731_(context.m_8083_(), modified, 11);
        context.m_43722_().m_41622_(1, context.m_43723_(), p -> p.m_21190_(context.m_43724_()));
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
