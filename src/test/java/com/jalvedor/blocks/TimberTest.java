/*
 * Checks Timber's delayed felling: mining a log of a natural tree breaks the rest over the
 * following ticks, logs first and leaves after. A log counts as player-placed once the block
 * placement event has been posted for it, which records it in PlacedLogStore; such a log neither
 * starts a fall nor is felled. The tests advance the level with tick and read results with air,
 * dropped and carried.
 */
package com.jalvedor.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jalvedor.data.PlacedLogStore;
import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** Job 1: Timber fells a natural tree over the following ticks; player-placed logs never fall. */
class TimberTest extends BlockWorld {

    /** Five oak logs at (x, 64..68, 2) under five leaves; returns the leaves. */
    private List<BlockPos> tree(int x) {
        for (int y = 64; y <= 68; y++) {
            place(at(x, y, 2), Blocks.OAK_LOG);
        }
        List<BlockPos> leaves = List.of(at(x - 1, 68, 2), at(x + 1, 68, 2), at(x, 68, 1), at(x, 68, 3), at(x, 69, 2));
        leaves.forEach(p -> place(p, Blocks.OAK_LEAVES));
        return leaves;
    }

    private void placeByPlayer(BlockPos pos) {
        place(pos, Blocks.OAK_LOG);
        // Posting the placement event is what records this position in PlacedLogStore.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, Blocks.OAK_LOG.m_49966_(), player));
    }

    /**
     * True if any position from y = from to y = to in column x at z = 2 is not air.
     */
    private boolean logsLeft(int x, int from, int to) {
        for (int y = from; y <= to; y++) {
            if (!air(at(x, y, 2))) {
                return true;
            }
        }
        return false;
    }

    @Test
    void treeFallsLogsFirstThenLeavesAndThePlacedLogStays() {
        ItemStack axe = hold(enchanted(new AxeItem(durability(250)), ModEnchantments.TIMBER, 1));
        List<BlockPos> leaves = tree(2);
        placeByPlayer(at(3, 64, 2));

        assertTrue(mine(at(2, 64, 2)));
        // After nine ticks all five logs are gone while every leaf remains; eleven more, twenty in
        // all, clear the leaves.
        tick(9);
        assertFalse(logsLeft(2, 64, 68));
        assertTrue(leaves.stream().noneMatch(this::air), "leaves wait for the logs");
        tick(11);
        assertTrue(leaves.stream().allMatch(this::air));
        // The player-placed log beside the trunk is not felled.
        assertFalse(air(at(3, 64, 2)));
        assertEquals(4, axe.m_41773_());
        assertEquals(5, dropped(Blocks.OAK_LOG));
    }

    @Test
    void placedLogsDurabilityReserveSmallBuildsAndTelekinesis() {
        // A player-placed log fells nothing and is forgotten once broken; the store survives a save.
        hold(enchanted(new AxeItem(durability(250)), ModEnchantments.TIMBER, 1));
        tree(0);
        placeByPlayer(at(0, 64, 2));
        // Round-trips the store through a CompoundTag with m_7176_ and load, then checks that the
        // loaded copy still holds the position.
        PlacedLogStore saved = PlacedLogStore.load(PlacedLogStore.get(level).m_7176_(new CompoundTag()));
        assertTrue(saved.contains(at(0, 64, 2)));
        mine(at(0, 64, 2));
        tick(30);
        // The logs above stay because the mined log was player-placed, and the store drops the
        // entry once that log is broken.
        assertTrue(logsLeft(0, 65, 68));
        assertFalse(PlacedLogStore.get(level).contains(at(0, 64, 2)));

        // Fewer than four leaves: a build, only the broken log goes.
        for (int y = 64; y <= 66; y++) {
            place(at(6, y, 2), Blocks.OAK_LOG);
        }
        place(at(6, 67, 2), Blocks.OAK_LEAVES);
        mine(at(6, 64, 2));
        tick(30);
        // Three logs under a single leaf count as a build, so the logs at y = 65 and 66 remain.
        assertTrue(logsLeft(6, 65, 66));

        // Two uses left before the last one: only the two lowest logs fall; a persistent leaf stays.
        ItemStack worn = hold(enchanted(new AxeItem(durability(250)), ModEnchantments.TIMBER, 1));
        worn.m_41721_(247);
        tree(12);
        // Replaces one of the tree's leaves with a leaf state whose f_54419_ property is true.
        place(at(13, 68, 2), Blocks.OAK_LEAVES.m_49966_().m_61124_(LeavesBlock.f_54419_, true));
        mine(at(12, 64, 2));
        tick(30);
        // From damage 247, the mined log and two felled ones clear y = 64 to 66 and damage stops
        // at 249; the logs at 67 and 68 and the leaves stay.
        assertFalse(logsLeft(12, 64, 66));
        assertTrue(!air(at(12, 67, 2)) && !air(at(12, 68, 2)) && !air(at(13, 68, 2)));
        assertEquals(249, worn.m_41773_());

        // With Telekinesis the felled logs go into the inventory.
        ItemStack both = enchanted(new AxeItem(durability(250)), ModEnchantments.TIMBER, 1);
        both.m_41663_(ModEnchantments.TELEKINESIS.get(), 1);
        hold(both);
        tree(18);
        // The ground count taken before the break, so the later check shows no new log drops.
        int onGround = dropped(Blocks.OAK_LOG);
        mine(at(18, 64, 2));
        tick(30);
        // All five logs are carried, the mined one included.
        assertEquals(5, carried(Blocks.OAK_LOG));
        assertEquals(onGround, dropped(Blocks.OAK_LOG));
    }

    /**
     * Overload taking a full block state, so a leaf with a property set can go straight in through
     * level.m_46597_.
     */
    private void place(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        level.m_46597_(pos, state);
    }
}
