package com.jalvedor.blocks;

import com.jalvedor.ForgeTestBase;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The level seen as a player sees it: what lies on the ground, what the player carries. */
abstract class BlockWorld extends ForgeTestBase {
    static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    ItemStack hold(ItemStack tool) {
        player.m_8061_(EquipmentSlot.MAINHAND, tool);
        return tool;
    }

    /** A player breaks the block; false when the break was refused or taken over. */
    boolean mine(BlockPos pos) {
        return player.f_8941_.m_9280_(pos);
    }

    boolean air(BlockPos pos) {
        return level.m_8055_(pos).m_60795_();
    }

    int dropped(ItemLike item) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == item.m_5456_())
                .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    int orbs() {
        return level.entities().stream().filter(e -> e instanceof ExperienceOrb)
                .mapToInt(e -> ((ExperienceOrb) e).m_20801_()).sum();
    }

    int carried(ItemLike item) {
        Item wanted = item.m_5456_();
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == wanted).mapToInt(ItemStack::m_41613_).sum();
    }
}
