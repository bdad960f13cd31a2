// Stand-in for Minecraft's ServerPlayerGameMode (host, not served): a player breaking a block as the game does:
// Forge's BreakEvent first (cancelling keeps the block), then the block goes, its drops and its XP follow.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_9280_(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState state = level.m_8055_(pos);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, player);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        ItemStack tool = player.m_21205_();
        level.m_7471_(pos, false);
        if (!player.m_7500_()) {
            for (ItemStack drop : Block.m_49874_(state, level, pos, level.m_7702_(pos), player, tool)) {
                Block.m_49840_(level, pos, drop);
            }
            if (event.getExpToDrop() > 0) {
                ExperienceOrb.m_147082_(level, Vec3.m_82512_(pos), event.getExpToDrop());
            }
        }
        return true;
    }
}
