/*
 * Removes experience earned with items carrying Curse of Hollowness through three routes. Block
 * breaks set the event's experience to zero directly. Kills set a KILL_KEY flag in the dying
 * entity's persistent data in onLivingDeath, which onExperienceDrop later reads, so the death
 * event must come before the drop event for it to work. Fishing stores the game time under
 * FISH_TICK_KEY in the player's persistent data, and onExperienceOrbSpawn cancels orbs near that
 * player that join the level in the same tick.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Curse of Hollowness: blocks broken and mobs killed with a cursed item drop
 * no experience, and catches made with a cursed rod yield no experience.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CurseOfHollownessHandler {

    /**
     * These keys link writer and reader handlers; renaming one side alone breaks that link.
     */
    private static final String KILL_KEY = "JalveDorHollowKill";
    private static final String FISH_TICK_KEY = "JalveDorHollowFishTick";

    private CurseOfHollownessHandler() {
    }

    /**
     * LOWEST priority lets other handlers set the experience first, so this zeroing is applied
     * last.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // A null player, or a break that already drops nothing, is left as it is.
        if (player != null && event.getExpToDrop() > 0 && hasHollowness(player.m_21205_())) {
            event.setExpToDrop(0);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        // For a trident kill the enchantment is read from the thrown trident's stack rather than
        // the hand, since the hand may hold something else by then.
        ItemStack weapon = event.getSource().m_7640_() instanceof ThrownTrident trident
                ? tridentStack(trident)
                : player.m_21205_();
        if (hasHollowness(weapon)) {
            event.getEntity().getPersistentData().m_128379_(KILL_KEY, true);
        }
    }

    /**
     * LOWEST priority again, so any experience other handlers set for a flagged entity is
     * overridden with zero.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        if (event.getEntity().getPersistentData().m_128471_(KILL_KEY)) {
            event.setDroppedExperience(0);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) {
            return;
        }
        // Both hands are checked, so a cursed rod in the off hand counts too.
        if (hasHollowRod(player.m_21205_()) || hasHollowRod(player.m_21206_())) {
            // The stored time is overwritten by each cursed catch, so only the latest one is
            // compared.
            player.getPersistentData().m_128356_(FISH_TICK_KEY, player.m_9236_().m_46467_());
        }
    }

    /**
     * Experience orbs spawning within two blocks of a player who caught
     * something with a cursed rod this very tick are cancelled.
     */
    @SubscribeEvent
    public static void onExperienceOrbSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof ExperienceOrb orb)) {
            return;
        }
        Level level = event.getLevel();
        // The lookup uses a radius of 2.0 around the orb and yields at most one player, so only
        // that player's FISH_TICK_KEY is checked.
        Player player = level.m_45924_(orb.m_20185_(), orb.m_20186_(), orb.m_20189_(), 2.0, false);
        if (player != null
                && player.getPersistentData().m_128454_(FISH_TICK_KEY) == level.m_46467_()) {
            event.setCanceled(true);
        }
    }

    private static boolean hasHollowness(ItemStack stack) {
        return EnchantmentHelper.m_44843_(ModEnchantments.CURSE_OF_HOLLOWNESS.get(), stack) > 0;
    }

    private static boolean hasHollowRod(ItemStack stack) {
        return stack.m_41720_() instanceof FishingRodItem && hasHollowness(stack);
    }

    /**
     * The stack is rebuilt from the Trident entry of the entity's freshly saved tag, so it carries
     * whatever that entry holds.
     */
    private static ItemStack tridentStack(ThrownTrident trident) {
        CompoundTag tag = new CompoundTag();
        trident.m_7380_(tag);
        return ItemStack.m_41712_(tag.m_128469_("Trident"));
    }
}
