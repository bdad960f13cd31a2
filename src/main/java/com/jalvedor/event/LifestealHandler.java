package com.jalvedor.event;

import com.jalvedor.enchantment.LifestealEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lifesteal &mdash; heals the attacker for a fraction of their <strong>max
 * health</strong> each time they hit a mob or another player with a
 * Lifesteal-enchanted weapon.
 *
 * <p>Formula: {@code heal = maxHealth × 0.01 × level}.</p>
 *
 * <h3>Valid targets</h3>
 * Any {@link Mob} or another {@link Player} (PvP). Excluded:
 * <ul>
 *   <li>The attacking player themselves.</li>
 *   <li>Entities tagged {@code jalvedor:lifesteal_immune}.</li>
 *   <li>Indirect hits such as projectiles &mdash; the direct damage entity
 *       must be the player.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LifestealHandler {

    /** Entity-type tag that bars Lifesteal from healing off the entity. */
    private static final TagKey<EntityType<?>> LIFESTEAL_IMMUNE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("jalvedor", "lifesteal_immune"));

    private LifestealHandler() {}

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Lifesteal triggers only on *player* attacks.
        DamageSource src = event.getSource();
        if (!(src.m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;           // server-side only

        // Direct hits only: the direct damage entity must be the player.
        if (src.m_7640_() != player) return;

        LivingEntity target = event.getEntity();
        // Hitting oneself never heals.
        if (target == player) return;
        // A living entity that is neither a Mob nor a Player is skipped before the tag lookup.
        if (!(target instanceof Mob) && !(target instanceof Player)) return;
        if (target.m_6095_().m_204039_(LIFESTEAL_IMMUNE)) return;

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.LIFESTEAL.get(), weapon);
        if (level <= 0) return;

        // Healing scales with the attacker's max health, not the damage dealt. With 20 max health
        // at level 3 it heals 0.6, so a 1-damage hit heals as much as a 10-damage one.
        float heal = player.m_21233_() * (LifestealEnchantment.MAX_HEALTH_FRACTION_PER_LEVEL * level);
        // The level is positive here, so this only skips when max health is zero or below.
        if (heal > 0) {
            player.m_5634_(heal);
        }
    }
}
