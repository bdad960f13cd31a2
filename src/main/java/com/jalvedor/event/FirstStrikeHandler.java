package com.jalvedor.event;

import com.jalvedor.enchantment.FirstStrikeEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * First Strike: a direct player hit on a target at full health deals bonus damage, scaled by
 * enchantment level (+15% per level).
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FirstStrikeHandler {

    private FirstStrikeHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return; // player hits only
        }
        // Only hits whose direct entity is the player itself count. A kill credited to the player
        // through another direct entity is skipped.
        if (event.getSource().m_7640_() != player) {
            return; // skip thrown/projectile proxies
        }

        LivingEntity target = event.getEntity();
        // Full health means current >= max. Any earlier damage, however small, disables the bonus.
        if (target.m_21223_() < target.m_21233_()) {
            return; // already damaged — not a first strike
        }

        int level = EnchantmentHelper.m_44843_(ModEnchantments.FIRST_STRIKE.get(), player.m_21205_());
        if (level <= 0) {
            return;
        }

        // The multiplier is 1 + 0.15 per level. For example, at level 3 a 10-damage hit becomes
        // 14.5.
        event.setAmount(event.getAmount() * (1.0F + FirstStrikeEnchantment.DAMAGE_PER_LEVEL * level));
    }
}
