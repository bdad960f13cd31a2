/*
 * Tests the hoe and shovel enchantments that act on blocks, through BlockWorld's player-side
 * helpers. Each test places block states in the server level, then breaks a block as the player or
 * posts a right-click event straight to the Forge bus. Some tests then tick once, because a
 * replant appears only on the following tick. The asserts read block states, dropped item
 * entities, the player's inventory, tool damage and the level's played sounds. A shared fixed
 * random decides the extra drops, and the player's creative flag and sneaking decide whether a
 * handler acts at all.
 */
package com.jalvedor.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.event.FarmhandHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** Jobs 5 (replenish), 13 (harvesting), 35 (farmhand). */
class FarmingTest extends BlockWorld {

    private static BlockState wheat(int age) {
        // The wheat block state at the given growth age; age 7 is treated as mature and age 0 as
        // freshly planted.
        return ((CropBlock) Blocks.f_50092_).m_52289_(age);
    }

    private static BlockState berries(int age) {
        BlockState bush = Blocks.SWEET_BERRY_BUSH.m_49966_();
        // The cast needs the bush's first listed property to be an integer property; it is used as
        // the berry age.
        return bush.m_61124_((IntegerProperty) bush.m_61147_().iterator().next(), age);
    }

    @Test
    void replenishReplantsTheCropNextTickFromASeed() {
        hold(enchanted(new HoeItem(durability(250)), ModEnchantments.REPLENISH, 1));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42404_, 3));
        level.m_46597_(at(0, 64, 2), wheat(7));

        mine(at(0, 64, 2));
        // The crop is gone at once; the replant comes only after the tick below.
        assertTrue(air(at(0, 64, 2)));
        tick(1);
        assertEquals(wheat(0), level.m_8055_(at(0, 64, 2)));
        // One seed is used for the replant: 3 carried - 1 = 2.
        assertEquals(2, carried(Items.f_42404_));
    }

    @Test
    void replenishNeedsASeedUnlessCreativeAndKeepsTheCocoaFacing() {
        hold(enchanted(new HoeItem(durability(250)), ModEnchantments.REPLENISH, 1));
        level.m_46597_(at(0, 64, 2), wheat(7));
        mine(at(0, 64, 2));
        tick(1);
        // The player carries no seeds, so the cell is still air after the tick.
        assertTrue(air(at(0, 64, 2)));

        // With the creative flag set the wheat is replanted without seeds, and the cocoa pod comes
        // back at age 0 still facing east.
        player.m_150110_().f_35937_ = true;
        level.m_46597_(at(0, 64, 2), wheat(7));
        BlockState pod = Blocks.COCOA.m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.EAST)
                .m_61124_(CocoaBlock.f_51736_, 2);
        level.m_46597_(at(1, 64, 2), pod);
        mine(at(0, 64, 2));
        mine(at(1, 64, 2));
        tick(1);
        assertEquals(wheat(0), level.m_8055_(at(0, 64, 2)));
        assertEquals(pod.m_61124_(CocoaBlock.f_51736_, 0), level.m_8055_(at(1, 64, 2)));
    }

    @Test
    void harvestingRollsExtraDropsFromAMatureCrop() {
        hold(enchanted(new HoeItem(durability(250)), ModEnchantments.HARVESTING, 2));
        // With every fraction rolled at 0.5 and every bounded int at the top of its bound, the
        // extra drops are fixed, so the counts below are exact.
        level.f_46441_ = new FixedRandom(0.5);
        level.m_46597_(at(0, 64, 2), wheat(7));

        // mine returns false because the handler takes over the break, yet the crop is still
        // removed.
        assertFalse(mine(at(0, 64, 2)), "the handler takes the break over");
        assertTrue(air(at(0, 64, 2)));
        assertEquals(3, dropped(Items.f_42405_)); // 1 + roll(fortune 2)
        assertEquals(2, dropped(Items.f_42404_)); // 1 + roll(fortune 2 / 2)
    }

    @Test
    void harvestingTakesTaggedCropsAtMaxAgeWholeCaneAndSkipsYoungCropsAndCreative() {
        hold(enchanted(new HoeItem(durability(250)), ModEnchantments.HARVESTING, 2));
        level.f_46441_ = new FixedRandom(0.5);
        level.m_46597_(at(0, 64, 2), wheat(3));
        level.m_46597_(at(1, 64, 2), berries(2));
        level.m_46597_(at(2, 64, 2), berries(3));
        // Young wheat and unripe berries are broken the normal way, so mine returns true and the
        // wheat drops a single item.
        assertTrue(mine(at(0, 64, 2)) && mine(at(1, 64, 2)));
        assertEquals(1, dropped(Items.f_42405_));
        // Ripe berries at age 3 are taken over, so mine returns false and the bush is removed.
        assertFalse(mine(at(2, 64, 2)));
        assertTrue(air(at(2, 64, 2)));

        for (int y = 64; y <= 66; y++) {
            level.m_46597_(at(3, y, 2), Blocks.SUGAR_CANE.m_49966_());
        }
        mine(at(3, 64, 2));
        // Breaking the lowest cane also clears the top one, and nine cane items are counted on the
        // ground for the three blocks.
        assertTrue(air(at(3, 66, 2)));
        assertEquals(9, dropped(Blocks.SUGAR_CANE));

        player.m_150110_().f_35937_ = true;
        level.m_46597_(at(4, 64, 2), wheat(7));
        // In creative, even mature wheat is broken the normal way.
        assertTrue(mine(at(4, 64, 2)));
    }

    /** A 3x3 of the block at y = 63 around (0, 63, 2), right-clicked on the face of its middle. */
    private void rightClickPatch(Block block, Direction face, BlockPos... stones) {
        BlockPos center = at(0, 63, 2);
        // The area includes the centre, nine cells in all, and stones listed after it overwrite
        // cells, or sit on top of them when their y is 64.
        FarmhandHandler.area(center).forEach(p -> level.m_46597_(p, block.m_49966_()));
        for (BlockPos stone : stones) {
            level.m_46597_(stone, Blocks.STONE.m_49966_());
        }
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 64, 2.5), face, center, false);
        // The event is posted straight to the bus, so only the mod's handler acts; nothing here
        // tills the clicked block itself.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, center, hit));
    }

    private long count(Block block) {
        // Counts over the same nine cells, so the clicked centre counts too.
        return FarmhandHandler.area(at(0, 63, 2)).stream().filter(p -> level.m_8055_(p).m_60713_(block)).count();
    }

    @Test
    void farmhandTillsTheEightBlocksAroundTheClickedOne() {
        ItemStack hoe = hold(enchanted(new HoeItem(durability(250)), ModEnchantments.FARMHAND, 1));
        rightClickPatch(Blocks.GRASS_BLOCK, Direction.UP);
        assertEquals(8, count(Blocks.FARMLAND));
        assertTrue(level.m_8055_(at(0, 63, 2)).m_60713_(Blocks.GRASS_BLOCK), "the clicked block is vanilla's");
        // One damage point and one sound per tilled neighbour: 8 tilled blocks give 8 damage and 8
        // sounds.
        assertEquals(8, hoe.m_41773_());
        assertEquals(8, level.playedSounds.size());
    }

    @Test
    void farmhandSkipsSneakingAndUnchangeableCentresAndFlattensWithAShovel() {
        hold(enchanted(new HoeItem(durability(250)), ModEnchantments.FARMHAND, 1));
        player.m_20260_(true);
        rightClickPatch(Blocks.DIRT, Direction.UP);
        // While sneaking, no dirt is tilled.
        assertEquals(0, count(Blocks.FARMLAND));

        player.m_20260_(false);
        rightClickPatch(Blocks.STONE, Direction.UP);
        // A stone centre stops the handler, so all nine cells are still stone.
        assertEquals(9, count(Blocks.STONE));

        hold(enchanted(new ShovelItem(durability(250)), ModEnchantments.FARMHAND, 1));
        rightClickPatch(Blocks.DIRT, Direction.UP, at(1, 63, 3));
        // With a shovel: 9 cells - 1 stone - 1 untouched centre = 7 paths.
        assertEquals(7, count(Blocks.DIRT_PATH));
        assertEquals(1, count(Blocks.STONE));
    }

    @Test
    void farmhandLeavesACoveredNeighbourAndAPatchClickedFromBelow() {
        hold(enchanted(new HoeItem(durability(250)), ModEnchantments.FARMHAND, 1));
        rightClickPatch(Blocks.GRASS_BLOCK, Direction.DOWN);
        // A click on the bottom face tills nothing.
        assertEquals(0, count(Blocks.FARMLAND));

        rightClickPatch(Blocks.GRASS_BLOCK, Direction.UP, at(1, 64, 3));
        // A stone at y 64 covers (1, 63, 3): 9 - 1 covered - 1 centre = 7 farmland.
        assertEquals(7, count(Blocks.FARMLAND));
        assertTrue(level.m_8055_(at(1, 63, 3)).m_60713_(Blocks.GRASS_BLOCK), "a stone lies on it");
    }
}
