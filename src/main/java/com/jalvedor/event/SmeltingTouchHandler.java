package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.util.MiningUtils;
import com.jalvedor.util.WisdomBoost;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Smelting Touch: mining with this tool drops the smelted result of each block
 * directly. The block's drops are computed before the break; if any of them can
 * be smelted, the normal break is cancelled and the block is removed by hand,
 * dropping the smelted items plus the smelting experience.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SmeltingTouchHandler {

    private SmeltingTouchHandler() {}

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_7500_()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ItemStack tool = player.m_21205_();
        if (EnchantmentHelper.m_44843_(ModEnchantments.SMELTING_TOUCH.get(), tool) <= 0) return;

        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        //the pre-break block entity is needed for contents-dependent drops (shulker boxes etc.).
        BlockEntity blockEntity = level.m_7702_(pos);

        //Block.m_49874_ is the static form of getDrops for this tool and player
        List<ItemStack> drops = Block.m_49874_(
                state, level, pos, blockEntity, player, tool);
        // With no drops there is nothing to smelt, and the normal break proceeds.
        if (drops.isEmpty()) return;

        List<ItemStack> output = new ArrayList<>(drops.size());
        float smeltXp = 0f;
        boolean smeltedAny = false;
        for (ItemStack drop : drops) {
            // Empty stacks are dropped from the output entirely.
            if (drop.m_41619_()) continue;
            Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(
                    RecipeType.f_44108_, new SimpleContainer(drop), level);
            if (recipe.isPresent()) {
                ItemStack result = recipe.get().m_8043_(level.m_9598_());
                if (!result.m_41619_()) {
                    ItemStack smelted = result.m_41777_();
                    // The result count scales with the drop's count. For example, 3 drops with a
                    // recipe yielding 1 give 3.
                    smelted.m_41764_(result.m_41613_() * drop.m_41613_());
                    output.add(smelted);
                    // Experience is summed as a float per item and rounded once at the end. For
                    // example, 0.7 × 3 = 2.1, which rounds to 2.
                    smeltXp += recipe.get().m_43750_() * drop.m_41613_();
                    smeltedAny = true;
                    continue;
                }
            }
            // Drops with no smelting result pass through unchanged alongside the smelted ones.
            output.add(drop);
        }
        // If nothing smelted, the event stays uncancelled, leaving the normal drops and
        // experience.
        if (!smeltedAny) return;

        // From here on, this handler removes the block and spawns its drops and experience itself.
        event.setCanceled(true);

        RandomSource random = level.m_213780_();
        //the tool's Fortune level feeds the block's own experience drop
        int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
        // Block experience is read here, before the block is removed below.
        int blockXp = state.getExpDrop(level, random, pos, fortune, 0);

        MiningUtils.removeMinedBlock(level, pos, player);
        for (ItemStack stack : output) {
            Block.m_49840_(level, pos, stack);
        }

        // Block and smelting experience are combined before the boost is applied.
        int totalXp = WisdomBoost.apply(tool, blockXp + Math.round(smeltXp));
        if (totalXp > 0) {
            ExperienceOrb.m_147082_(level, Vec3.m_82512_(pos), totalXp);
        }

        tool.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
    }
}
