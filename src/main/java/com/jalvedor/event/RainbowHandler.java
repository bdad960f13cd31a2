/*
 * Intercepts player-entity interactions on the Forge bus. When the target is a sheep, the held
 * item is shears carrying the Rainbow enchantment, and a further sheep check passes, it cancels
 * the normal interaction and shears the sheep itself. The server then plays a sound, emits a game
 * event and drops one to three wool stacks of random colour with small random motion. Finally it
 * damages the shears by one.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Makes Rainbow function as an enchantment: shearing a sheep with enchanted
 * shears produces random-coloured wool instead of the natural colour.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RainbowHandler {
    private RainbowHandler() {}

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Sheep sheep)) return;
        ItemStack shears = event.getItemStack();
        if (!(shears.m_41720_() instanceof ShearsItem)) return;
        if (EnchantmentHelper.m_44843_(ModEnchantments.RAINBOW.get(), shears) <= 0) return;
        // These checks come before any cancelling, so plain shears, other items and sheep that
        // fail this test fall through to the normal interaction.
        if (!sheep.m_6220_()) return;

        Player player = event.getEntity();
        // The event is cancelled and given a result on both sides so client and server agree. Only
        // the server continues past the next check to change the world.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
        if (event.getLevel().f_46443_) return;

        sheep.m_29878_(true);
        sheep.m_9236_().m_6263_(null, sheep.m_20185_(), sheep.m_20186_(), sheep.m_20189_(),
                SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0F, 1.0F);
        sheep.m_146852_(GameEvent.f_157781_, player);

        RandomSource random = sheep.m_217043_();
        // Assuming the draw returns 0 to 2 for a bound of 3, count is 1, 2 or 3.
        int count = 1 + random.m_188503_(3);
        for (int i = 0; i < count; i++) {
            ItemEntity wool = sheep.m_5552_(new ItemStack(randomWool(random)), 1.0F);
            // The drop call can return null; that stack then simply gets no extra motion.
            if (wool != null) {
                wool.m_20256_(wool.m_20184_().m_82520_(
                        (random.m_188501_() - random.m_188501_()) * 0.1F,
                        random.m_188501_() * 0.05F,
                        (random.m_188501_() - random.m_188501_()) * 0.1F));
            }
        }
        // Durability drops by one per shearing, however many stacks fell.
        shears.m_41622_(1, player, holder -> holder.m_21190_(event.getHand()));
    }

    /** A uniformly random wool block, looked up by registry name. */
    private static Block randomWool(RandomSource random) {
        // An index from 0 to 15 picks a dye colour, and its wool block is looked up by appending
        // "_wool" to the colour name. For example, a colour named red gives red_wool.
        DyeColor color = DyeColor.m_41053_(random.m_188503_(16));
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(color.m_41065_() + "_wool"));
    }
}
