package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.util.MiningUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Harvesting.
 *
 * <p>On block break by a non-creative player we:
 * <ol>
 *   <li>Look up the Harvesting level on the held tool. No level &rarr; no-op.</li>
 *   <li>Check the broken block is a fully-grown crop: crop blocks, sugar cane,
 *       nether wart, cocoa, plus any block tagged
 *       {@code jalvedor:harvesting_crops} once it reaches its maximum
 *       age.</li>
 *   <li>Cancel the event, remove the block ourselves and drop the items,
 *       rolled with the tool's Fortune level plus the Harvesting level.
 *       Wheat and beetroots roll crop and seeds directly; other crops use
 *       their loot with the raised Fortune level. Sugar cane is
 *       special-cased &mdash; the broken cane and every cane above it are
 *       harvested.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HarvestingHandler {

    private static final TagKey<Block> HARVESTING_CROPS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("jalvedor", "harvesting_crops"));

    private HarvestingHandler() {}

    /**
     * At LOW priority, a higher-priority handler that cancels the break stops this one from
     * running, because cancelled events are not passed on by default.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Creative players and breaks with no player fall through to the normal break.
        if (player == null || player.m_7500_()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ItemStack tool = player.m_21205_();
        int harvestLevel = EnchantmentHelper.m_44843_(ModEnchantments.HARVESTING.get(), tool);
        if (harvestLevel <= 0) return;

        BlockState state = event.getState();
        if (!isMatureCrop(state)) return;

        // From this point on, we're authoritative for the break.
        event.setCanceled(true);

        BlockPos       pos         = event.getPos();
        BlockEntity    be          = level.m_7702_(pos);
        // Fortune 3 plus Harvesting 2 gives fortune 5 for every roll below.
        int            fortune     = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool)
                                     + harvestLevel;

        Block blockType = state.m_60734_();
        if (blockType instanceof SugarCaneBlock) {
            harvestSugarCane(level, pos, player, fortune);
            return;
        }

        // Drops are rolled before removeMinedBlock, while the crop state and block entity are
        // still in place.
        List<ItemStack> drops;
        if (blockType == Blocks.f_50092_) {
            drops = grainDrops(Items.f_42405_, Items.f_42404_, fortune, level.m_213780_());
        } else if (blockType == Blocks.f_50444_) {
            drops = grainDrops(Items.f_42732_, Items.f_42733_, fortune, level.m_213780_());
        } else {
            drops = dropsWithFortune(state, level, pos, be, player, tool, fortune);
        }

        MiningUtils.removeMinedBlock(level, pos, player);

        for (ItemStack drop : drops) {
            if (!drop.m_41619_()) {
                Block.m_49840_(level, pos, drop);
            }
        }
    }

    private static void harvestSugarCane(ServerLevel level, BlockPos pos,
                                         Player player, int fortune) {
        // This collects the broken cane and every cane stacked directly above it, stopping at the
        // first block that is not sugar cane.
        List<BlockPos> remove = new java.util.ArrayList<>();
        BlockPos cursor = pos;
        while (level.m_8055_(cursor).m_60734_() instanceof SugarCaneBlock) {
            remove.add(cursor);
            cursor = cursor.m_7494_();
        }

        // Top-down, so the upper canes don't pop off as items on their own.
        for (int i = remove.size() - 1; i >= 0; i--) {
            BlockPos p = remove.get(i);
            if (p.equals(pos)) {
                // Only the broken cane goes through removeMinedBlock. The canes above it are
                // removed directly.
                MiningUtils.removeMinedBlock(level, p, player);
            } else {
                level.m_46953_(p, false, player);
                TelekinesisHandler.openBlockWindow(player, p);
            }
            // Each removed cane rolls its own count with the same fortune.
            int count = 1 + level.m_213780_().m_188503_(fortune + 1);
            Block.m_49840_(level, p, new ItemStack(Items.f_41909_, count));
        }
    }

    private static List<ItemStack> grainDrops(Item crop, Item seed, int fortune, RandomSource random) {
        // Seeds roll on half the fortune, rounded down. With fortune 5, the crop roll passes 6 and
        // the seed roll passes 3.
        int cropCount = 1 + random.m_188503_(fortune + 1);
        int seedCount = 1 + random.m_188503_((fortune / 2) + 1);
        List<ItemStack> drops = new java.util.ArrayList<>(2);
        drops.add(new ItemStack(crop, cropCount));
        drops.add(new ItemStack(seed, seedCount));
        return drops;
    }

    /** Rolls the block's drops with a copy of the tool whose Fortune level is replaced. */
    private static List<ItemStack> dropsWithFortune(BlockState state, ServerLevel level,
                                                     BlockPos pos, BlockEntity be,
                                                     Player player, ItemStack tool, int fortune) {
        // This works on a copy so the held tool's enchantments stay unchanged.
        ItemStack copy = tool.m_41777_();
        java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> enchants =
                EnchantmentHelper.m_44831_(copy);
        // When called from onBlockBreak, fortune is at least 1 because harvestLevel is positive,
        // so the removal branch is not reached from there.
        if (fortune > 0) {
            enchants.put(Enchantments.f_44987_, fortune);
        } else {
            enchants.remove(Enchantments.f_44987_);
        }
        EnchantmentHelper.m_44865_(enchants, copy);
        return Block.m_49874_(state, level, pos, be, player, copy);
    }

    private static boolean isMatureCrop(BlockState state) {
        if (state.m_60734_() instanceof CropBlock crop) {
            return crop.m_52307_(state);
        }
        if (state.m_60734_() instanceof SugarCaneBlock) {
            // Any sugar cane counts as harvestable.
            return true;
        }
        if (state.m_60734_() instanceof NetherWartBlock) {
            return state.m_61143_(NetherWartBlock.f_54967_) >= 3;
        }
        if (state.m_60734_() instanceof CocoaBlock) {
            return state.m_61143_(CocoaBlock.f_51736_) >= 2;
        }
        // The tag is checked last, so a tagged block that is also one of the types above follows
        // that type's rule.
        if (state.m_204336_(HARVESTING_CROPS)) {
            return isAtMaxAge(state);
        }
        return false;
    }

    /** True when the state's integer "age" property is at its maximum, or when it has none. */
    private static boolean isAtMaxAge(BlockState state) {
        // The first integer property named "age" decides, and all other properties are ignored.
        for (net.minecraft.world.level.block.state.properties.Property<?> property : state.m_61147_()) {
            if (property instanceof net.minecraft.world.level.block.state.properties.IntegerProperty ip
                    && property.m_61708_().equals("age")) {
                // This takes the largest of the property's values. An age running 0 to 7 gives 7,
                // and a state at 7 counts as mature.
                int max = ip.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(0);
                return state.m_61143_(ip) >= max;
            }
        }
        return true;
    }
}
