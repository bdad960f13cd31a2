/*
 * Turns a broken block into item drops and experience for a player, optionally replacing each drop
 * with its smelting result. harvest gathers the drops and smelts them when the tool has Smelting
 * Touch. It then adds block XP to smelting XP, scales the sum with WisdomBoost, calls m_46953_ on
 * the position and spawns the items and at most one orb. removeMinedBlock works on its own and is
 * not called by harvest.
 */
package com.jalvedor.util;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * Block-harvest helpers.
 */
public final class MiningUtils {

    private MiningUtils() {}

    /**
     * Removes a block at {@code pos}, plays the standard break event + sound,
     * and notifies game-event listeners.
     */
    public static void removeMinedBlock(ServerLevel level, BlockPos pos, Player player) {
        // The state is read first, so the events below get the block as it was and not what
        // replaces it.
        BlockState state = level.m_8055_(pos);
        level.m_5898_(player, 2001, pos, Block.m_49956_(state));
        level.m_7731_(pos, level.m_6425_(pos).m_76188_(), 3);
        level.m_220407_(GameEvent.f_157794_, pos, GameEvent.Context.m_223719_(player, state));
    }

    /**
     * Harvest a block, smelting its drops when the tool has Smelting Touch,
     * and award the block XP plus smelting XP, boosted by Wisdom.
     */
    public static void harvest(ServerLevel level, BlockState state, BlockPos pos,
                               BlockEntity blockEntity, Player player, ItemStack tool) {
        boolean smelting = EnchantmentHelper.m_44843_(ModEnchantments.SMELTING_TOUCH.get(), tool) > 0;
        List<ItemStack> drops = Block.m_49874_(state, level, pos, blockEntity, player, tool);

        float smeltXp = 0.0F;
        List<ItemStack> output;
        if (smelting) {
            output = new ArrayList<>(drops.size());
            for (ItemStack drop : drops) {
                // Stacks for which m_41619_ holds are left out of output, while stacks with no
                // usable recipe pass through unchanged.
                if (drop.m_41619_()) continue;
                Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(
                        RecipeType.f_44108_, new SimpleContainer(drop), level);
                if (recipe.isPresent()) {
                    ItemStack result = recipe.get().m_8043_(level.m_9598_());
                    if (!result.m_41619_()) {
                        ItemStack cooked = result.m_41777_();
                        // The result count is multiplied by the input count, so a drop of 3 with a
                        // one-item recipe yields a stack of 3.
                        cooked.m_41764_(result.m_41613_() * drop.m_41613_());
                        output.add(cooked);
                        // Recipe XP is per input item, so it is scaled by the drop count and kept
                        // as a float to be rounded once later.
                        smeltXp += recipe.get().m_43750_() * drop.m_41613_();
                        continue;
                    }
                }
                output.add(drop);
            }
        } else {
            // Without smelting, the drop list is used as returned.
            output = drops;
        }

        int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
        int silk = EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool);
        int blockXp = state.getExpDrop(level, level.m_213780_(), pos, fortune, silk);
        // Example: block XP 2 plus smelting XP 2.1 rounds to 4, and Wisdom level 2 gives round(4 ×
        // 1.4) = 6.
        int totalXp = WisdomBoost.apply(tool, blockXp + Math.round(smeltXp));

        level.m_46953_(pos, false, player);
        for (ItemStack stack : output) {
            Block.m_49840_(level, pos, stack);
        }
        // WisdomBoost returns non-positive XP unchanged, so a zero total spawns no orb.
        if (totalXp > 0) {
            ExperienceOrb.m_147082_(level, Vec3.m_82512_(pos), totalXp);
        }
    }
}
