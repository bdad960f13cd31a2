/*
 * Gives each fishing catch, outside levels with f_46443_ set, one chance at a bonus. The higher
 * Double Hooked level of the two hands is rolled once against
 * DoubleHookedEnchantment.doubleChance. onItemFished makes the decision and loops over the drops,
 * while spawnBonusCatch builds each copy at the hook, aims it at the player and adds the
 * experience orb.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.DoubleHookedEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Double Hooked: with a level-dependent chance, every item of a catch is
 * copied and thrown from the hook towards the player, together with an extra
 * experience orb per copied item.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DoubleHookedHandler {

    private DoubleHookedHandler() {
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        if (level.f_46443_) {
            return;
        }
        // A rod in either hand counts, but levels never add: 1 and 2 give 2.
        int enchantLevel = Math.max(
                EnchantmentHelper.m_44843_(ModEnchantments.DOUBLE_HOOKED.get(), player.m_21205_()),
                EnchantmentHelper.m_44843_(ModEnchantments.DOUBLE_HOOKED.get(), player.m_21206_()));
        // Success only when the roll is below the chance; a level of 0 returns before any roll is
        // made.
        if (enchantLevel <= 0
                || player.m_217043_().m_188500_() >= DoubleHookedEnchantment.doubleChance(enchantLevel)) {
            return;
        }
        FishingHook hook = event.getHookEntity();
        // One roll covers the whole catch, so either every drop is copied or none is.
        for (ItemStack original : event.getDrops()) {
            if (original.m_41619_()) {
                continue;
            }
            // The new entity gets the copy, so the original drop stack stays with the event.
            spawnBonusCatch(level, hook, player, original.m_41777_());
        }
    }

    private static void spawnBonusCatch(Level level, FishingHook hook, Player player, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, hook.m_20185_(), hook.m_20186_(), hook.m_20189_(), stack);
        double dx = player.m_20185_() - hook.m_20185_();
        double dy = player.m_20186_() - hook.m_20186_();
        double dz = player.m_20189_() - hook.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Velocity is 0.1 of the offset to the player plus a lift of 0.08 times the square root of
        // the distance; a hook 16 blocks away, level with the player, gives horizontal 1.6 and
        // vertical 0.32.
        item.m_20334_(dx * 0.1, dy * 0.1 + Math.sqrt(dist) * 0.08, dz * 0.1);
        level.m_7967_(item);
        // The orb appears at the player rather than the hook, with a value of the m_188503_(6)
        // result plus 1.
        level.m_7967_(new ExperienceOrb(level, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_() + 0.5,
                player.m_217043_().m_188503_(6) + 1));
    }
}
