/*
 * Checks what the mod's break handling turns a mined block into, on the BlockWorld harness. Each
 * test holds an enchanted tool, places blocks, calls mine, and reads the outcome back through air,
 * dropped, orbs and the held stack's damage. The boolean from mine is asserted as whether the
 * normal break went ahead, which is false when an enchantment handles the break itself.
 */
package com.jalvedor.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs 3 (smelting_touch), 4 (veinminer), 34 (excavation), 38 (delicate): what a mined block becomes. */
class MiningTest extends BlockWorld {

    /**
     * Returns a held pickaxe of 250 durability with its damage preset, so the veinminer tests can
     * start close to the limit.
     */
    private ItemStack pickaxe(int damage) {
        ItemStack pick = hold(new ItemStack(new PickaxeItem(durability(250))));
        pick.m_41721_(damage);
        return pick;
    }

    /**
     * Counts the positions that still hold a block; 0 means the whole group was broken.
     */
    private long standing(List<BlockPos> blocks) {
        return blocks.stream().filter(p -> !air(p)).count();
    }

    /**
     * Places the same block at every position and returns them as a list for standing to check
     * afterwards.
     */
    private List<BlockPos> fill(Block block, BlockPos... blocks) {
        for (BlockPos pos : blocks) {
            place(pos, block);
        }
        return List.of(blocks);
    }

    @Test
    void smeltingTouchDropsTheSmeltedItemAndItsXp() {
        ItemStack pick = pickaxe(0);
        pick.m_41663_(ModEnchantments.SMELTING_TOUCH.get(), 1);
        place(at(0, 64, 2), Blocks.IRON_ORE);

        assertFalse(mine(at(0, 64, 2)), "the handler takes the break over");
        assertTrue(air(at(0, 64, 2)));
        assertEquals(1, dropped(Items.IRON_INGOT));
        assertEquals(0, dropped(Items.RAW_IRON));
        assertEquals(1, orbs()); // round(0.7)
        // One break takes the damage from 0 to 1.
        assertEquals(1, pick.m_41773_());
    }

    @Test
    void smeltingTouchLeavesUnsmeltableDropsAndCreativeAlone() {
        // Stone has no smelting result, so the break goes ahead normally and drops stone itself.
        pickaxe(0).m_41663_(ModEnchantments.SMELTING_TOUCH.get(), 1);
        place(at(0, 64, 2), Blocks.STONE);
        assertTrue(mine(at(0, 64, 2)));
        assertEquals(1, dropped(Blocks.STONE));

        // With this flag set on the player's abilities, which the test name treats as creative,
        // smelting touch yields no ingot from the ore.
        player.m_150110_().f_35937_ = true;
        place(at(1, 64, 2), Blocks.IRON_ORE);
        assertTrue(mine(at(1, 64, 2)));
        assertEquals(0, dropped(Items.IRON_INGOT));
    }

    @Test
    void veinminerMinesTheConnectedOreOnly() {
        ItemStack pick = pickaxe(0);
        pick.m_41663_(ModEnchantments.VEINMINER.get(), 1);
        // (1, 65, 3) and (2, 66, 4) meet only at a corner, so the vein reaches diagonal
        // neighbours; the ore at x = 6 is detached, and the coal ore beside the start is a
        // different block.
        List<BlockPos> vein = fill(Blocks.IRON_ORE, at(0, 64, 3), at(1, 64, 3), at(1, 65, 3), at(2, 66, 4), at(3, 66, 4));
        place(at(6, 64, 3), Blocks.IRON_ORE);
        place(at(0, 65, 3), Blocks.COAL_ORE);

        mine(at(0, 64, 3));
        assertEquals(0, standing(vein));
        assertFalse(air(at(6, 64, 3)) || air(at(0, 65, 3)));
        assertEquals(5, dropped(Items.RAW_IRON));
        assertEquals(4, pick.m_41773_());
    }

    @Test
    void veinminerKeepsTheLastUseSkipsNonOresAndSmeltsWithSmeltingTouch() {
        // Damage starts at 247 of 250; only three of the five ores break and damage stops at 249,
        // one short of the limit.
        ItemStack pick = pickaxe(247);
        pick.m_41663_(ModEnchantments.VEINMINER.get(), 1);
        List<BlockPos> vein = fill(Blocks.IRON_ORE, at(0, 64, 3), at(1, 64, 3), at(2, 64, 3), at(3, 64, 3), at(4, 64, 3));
        mine(at(0, 64, 3));
        assertEquals(2, standing(vein));
        assertEquals(249, pick.m_41773_());

        List<BlockPos> rock = fill(Blocks.STONE, at(0, 70, 3), at(1, 70, 3));
        // Stone is not an ore, so only the mined block goes and its neighbour stays.
        mine(at(0, 70, 3));
        assertEquals(1, standing(rock));

        ItemStack both = pickaxe(0);
        both.m_41663_(ModEnchantments.VEINMINER.get(), 1);
        both.m_41663_(ModEnchantments.SMELTING_TOUCH.get(), 1);
        fill(Blocks.IRON_ORE, at(0, 80, 3), at(1, 80, 3), at(2, 80, 3));
        mine(at(0, 80, 3));
        // With smelting touch as well, each of the three vein blocks yields an ingot rather than
        // raw iron.
        assertEquals(3, dropped(Items.IRON_INGOT));
    }

    /** A 3x3 dirt wall at z = 2 (x -1..1, y 64..66); the player looks at its middle, (0, 65, 2). */
    private List<BlockPos> wall() {
        return fill(Blocks.DIRT, at(-1, 64, 2), at(0, 64, 2), at(1, 64, 2), at(-1, 65, 2), at(0, 65, 2), at(1, 65, 2),
                at(-1, 66, 2), at(0, 66, 2), at(1, 66, 2));
    }

    @Test
    void excavationBreaksTheWallAroundTheMinedFace() {
        hold(enchanted(new ShovelItem(durability(250)), ModEnchantments.EXCAVATION, 1));
        List<BlockPos> wall = wall();

        // One mine breaks all nine dirt blocks, and the eight surrounding blocks match the eight
        // entries sent through player.f_8906_.
        mine(at(0, 65, 2));
        assertEquals(0, standing(wall));
        assertEquals(9, dropped(Blocks.DIRT));
        assertEquals(8, player.f_8906_.sent.size());
    }

    @Test
    void excavationSkipsSneakingWrongBlocksAndFollowsTheFace() {
        hold(enchanted(new ShovelItem(durability(250)), ModEnchantments.EXCAVATION, 1));
        List<BlockPos> wall = wall();
        // Sneaking turns excavation off, so only the middle breaks and eight blocks remain.
        player.m_20260_(true);
        mine(at(0, 65, 2));
        assertEquals(8, standing(wall));

        player.m_20260_(false);
        // Refill the middle and swap one corner for stone before mining again.
        place(at(0, 65, 2), Blocks.DIRT);
        place(at(1, 66, 2), Blocks.STONE);
        mine(at(0, 65, 2));
        assertEquals(1, standing(wall)); // the stone a shovel is not right for

        // Looking down at the floor: the 3x3 lies flat at y = 63.
        hold(enchanted(new PickaxeItem(durability(250)), ModEnchantments.EXCAVATION, 1));
        player.m_146926_(90.0F);
        List<BlockPos> floor = fill(Blocks.STONE, at(-1, 63, -1), at(0, 63, -1), at(1, 63, -1), at(-1, 63, 0),
                at(0, 63, 0), at(1, 63, 0), at(-1, 63, 1), at(0, 63, 1), at(1, 63, 1));
        place(at(0, 62, 0), Blocks.STONE);
        mine(at(0, 63, 0));
        assertEquals(0, standing(floor));
        // The block under the centre stays, because the area covers only the plane of the mined
        // face and not its depth.
        assertFalse(air(at(0, 62, 0)));
    }

    @Test
    void delicateRefusesToBreakStemsUnlessSneaking() {
        hold(enchanted(new AxeItem(durability(250)), ModEnchantments.DELICATE, 1));
        place(at(0, 64, 2), Blocks.PUMPKIN_STEM);
        place(at(1, 64, 2), Blocks.ATTACHED_PUMPKIN_STEM);
        place(at(2, 64, 2), Blocks.OAK_LOG);

        // Both stems must refuse the break while the player stands; the second mine runs only if
        // the first returned false.
        assertFalse(mine(at(0, 64, 2)) || mine(at(1, 64, 2)));
        assertFalse(air(at(0, 64, 2)) || air(at(1, 64, 2)));
        // The Delicate axe still breaks an ordinary log.
        assertTrue(mine(at(2, 64, 2)));
        player.m_20260_(true);
        // Once the player sneaks, the stem breaks.
        assertTrue(mine(at(0, 64, 2)));
    }
}
