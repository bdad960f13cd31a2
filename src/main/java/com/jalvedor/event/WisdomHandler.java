/*
 * Raises the experience earned from mined blocks, killed mobs and fishing when the player's item
 * carries Wisdom, using WisdomBoost to compute the new amounts. Block and fishing XP are adjusted
 * directly in their own events. Mob XP takes two events in order: onLivingDeath stores the killing
 * item's Wisdom level in the mob's persistent data under WISDOM_KILL_KEY, and onExperienceDrop
 * later reads it back to scale the dropped amount.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.util.WisdomBoost;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Wisdom amplifies experience from blocks, mobs and fishing. */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WisdomHandler {

    /**
     * Key in the dying mob's persistent data; its value is the enchantment level, not an XP
     * amount.
     */
    private static final String WISDOM_KILL_KEY = "JalveDorWisdom";

    private WisdomHandler() {
    }

    /** Boosts the XP a mined block already drops. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        int xp = event.getExpToDrop();
        // Zero or negative XP is left as is, so Wisdom only scales XP the block already gives.
        if (xp <= 0) {
            return;
        }
        // This overload takes the held stack itself rather than a level, unlike the calls further
        // down.
        event.setExpToDrop(WisdomBoost.apply(player.m_21205_(), xp));
    }

    /**
     * Remember the killer's Wisdom on the mob, so the boost can be applied when its XP drops.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        // For a thrown trident the killing item is read from the trident entity, since the
        // player's main hand may hold something else by then.
        ItemStack weapon = event.getSource().m_7640_() instanceof ThrownTrident trident
                ? tridentStack(trident)
                : player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.WISDOM.get(), weapon);
        if (level > 0) {
            // Stored only when positive; otherwise the mob gets no key and onExperienceDrop leaves
            // its XP alone.
            event.getEntity().getPersistentData().m_128405_(WISDOM_KILL_KEY, level);
        }
    }

    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        // Mobs killed by a non-player or by an item without Wisdom have no positive stored level
        // and drop normal XP.
        int level = event.getEntity().getPersistentData().m_128451_(WISDOM_KILL_KEY);
        if (level <= 0) {
            return;
        }
        int xp = event.getDroppedExperience();
        if (xp > 0) {
            event.setDroppedExperience(WisdomBoost.apply(level, xp));
        }
    }

    /** Awards extra XP orbs for each fished item, on top of the vanilla fishing XP. */
    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        // Returns when the level's f_46443_ flag is set; the orb spawn below also requires a
        // ServerLevel.
        if (player.m_9236_().f_46443_) {
            return;
        }
        // Either hand counts, but only if it holds a fishing rod; with both hands enchanted, the
        // higher level wins.
        int level = Math.max(rodWisdom(player.m_21205_()), rodWisdom(player.m_21206_()));
        if (level <= 0) {
            return;
        }

        int bonus = 0;
        for (int i = 0; i < event.getDrops().size(); i++) {
            // A fresh random base is drawn for every fished item, so a catch of three drops gets
            // three draws.
            int baseXp = player.m_217043_().m_188503_(6) + 1;
            // Only the part WisdomBoost adds over baseXp is summed, because vanilla fishing XP is
            // awarded separately; if apply(level, 4) returned 6, bonus would grow by 2 for that
            // drop.
            bonus += WisdomBoost.apply(level, baseXp) - baseXp;
        }
        if (bonus > 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
            // All the extra XP is spawned in one call at the player's position.
            ExperienceOrb.m_147082_(serverLevel, player.m_20182_(), bonus);
        }
    }

    private static int rodWisdom(ItemStack stack) {
        // Anything that is not a fishing rod yields 0, so an enchanted non-rod in the other hand
        // adds nothing.
        return stack.m_41720_() instanceof FishingRodItem
                ? EnchantmentHelper.m_44843_(ModEnchantments.WISDOM.get(), stack)
                : 0;
    }

    /** A thrown trident keeps its item in its save data, not in an inventory. */
    private static ItemStack tridentStack(ThrownTrident trident) {
        CompoundTag tag = new CompoundTag();
        // The trident writes its save data into the new tag, and its item is rebuilt from the
        // "Trident" compound inside it.
        trident.m_7380_(tag);
        return ItemStack.m_41712_(tag.m_128469_("Trident"));
    }
}
