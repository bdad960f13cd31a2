package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Farmhand: right-clicking a block with a shovel or hoe that carries the enchantment also
 * converts the other qualifying blocks in a 3x3 area of the same layer. Sneaking players are
 * skipped so single-block clicks still work.
 *
 * <p>Each additional block is routed through the item's own {@code useOn}, so the conversion
 * itself is whatever the item does for a normal right-click.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FarmhandHandler {

    private FarmhandHandler() {}

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        // Either condition skips the whole area. The clicked block itself is always left to
        // vanilla.
        if (level.f_46443_ || player.m_6144_()) {
            return; // crouch-right-click gate
        }

        ItemStack tool = event.getItemStack();
        if (!isFarmhandTool(tool)) {
            return;
        }

        BlockPos center = event.getPos();
        Direction face = event.getHitVec().m_82434_();
        InteractionHand hand = event.getHand();

        // Only fire the area conversion if the clicked block is itself one the tool would change
        // (so right-clicking an unrelated block doesn't extend to a patch around it).
        if (!wouldModify(player, hand, tool, level, center, face)) {
            return;
        }

        for (BlockPos pos : area(center)) {
            if (pos.equals(center)) {
                continue; // the clicked block is handled by vanilla
            }
            // Each neighbour gets a synthetic hit at its top centre that reports the clicked face.
            // The conversion and any side effects are therefore whatever useOn does.
            InteractionResult result = tool.m_41661_(new UseOnContext(player, hand, hitOnTop(pos, face)));
            // The sound plays only for neighbours whose result passes m_19077_. The clicked block
            // gets no extra sound here.
            if (result.m_19077_()) {
                // Play the conversion sound to the player for each extra converted block.
                player.m_6330_(tool.m_41720_() instanceof HoeItem ? SoundEvents.f_11955_ : SoundEvents.f_12406_,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }
    }

    /** True if {@code stack} is a shovel or hoe carrying Farmhand. */
    public static boolean isFarmhandTool(ItemStack stack) {
        if (!(stack.m_41720_() instanceof ShovelItem) && !(stack.m_41720_() instanceof HoeItem)) {
            return false;
        }
        return EnchantmentHelper.m_44843_(ModEnchantments.FARMHAND.get(), stack) > 0;
    }

    /** The tool action this tool performs, used to test whether a block would be modified. */
    public static ToolAction farmhandAction(ItemStack stack) {
        // Every non-hoe, including ShovelItem, maps to SHOVEL_FLATTEN. This is only meaningful
        // once isFarmhandTool has passed.
        return stack.m_41720_() instanceof HoeItem ? ToolActions.HOE_TILL : ToolActions.SHOVEL_FLATTEN;
    }

    /** True if the tool would change the block at {@code pos} (simulated, without modifying it). */
    public static boolean wouldModify(Player player, InteractionHand hand, ItemStack tool, Level level, BlockPos pos, Direction face) {
        UseOnContext context = new UseOnContext(player, hand, hitOnTop(pos, face));
        // A null result means the tool would not change this block with that action.
        return level.m_8055_(pos).getToolModifiedState(context, farmhandAction(tool), true) != null;
    }

    /** The horizontal 3x3 area around {@code center} (same layer). */
    public static List<BlockPos> area(BlockPos center) {
        List<BlockPos> positions = new ArrayList<>(9);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // The y coordinate is fixed. For example, a centre of (0,64,0) yields x and z from
                // -1 to 1, all at y 64.
                positions.add(center.m_7918_(x, 0, z));
            }
        }
        return positions;
    }

    /** A hit result at the top center of {@code pos}, reporting the given face. */
    private static BlockHitResult hitOnTop(BlockPos pos, Direction face) {
        // For example, pos (3,64,-2) yields the hit location (3.5, 65.0, -1.5).
        Vec3 location = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
        return new BlockHitResult(location, face, pos, false);
    }
}
