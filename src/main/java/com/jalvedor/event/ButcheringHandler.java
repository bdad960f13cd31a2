/*
 * Adds flat melee damage when a player hits an Animal or a mob whose type is in the
 * jalvedor:butchering_effective entity-type tag. A LivingHurtEvent caused by a player is kept only
 * when the player is also the direct entity. The target is checked next, then the main-hand
 * Butchering level is read. The level's bonus is added to the event amount.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ButcheringEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds weapon damage against animals and any mob tagged as butchering-effective.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ButcheringHandler {

    /**
     * A key over the entity-type registry; which types belong to it is set by tag data, not by
     * this class.
     */
    private static final TagKey<EntityType<?>> BUTCHERING_EFFECTIVE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("jalvedor", "butchering_effective"));

    private ButcheringHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        // The direct entity must be the player, so projectiles the player shot are skipped.
        if (event.getSource().m_7640_() != player) {
            return;
        }

        LivingEntity target = event.getEntity();
        // Any Animal qualifies without the tag; any other entity needs its type in the tag.
        if (!(target instanceof Animal) && !target.m_6095_().m_204039_(BUTCHERING_EFFECTIVE)) {
            return;
        }

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.BUTCHERING.get(), weapon);
        // The bonus is added to whatever amount the event already holds, not multiplied: at level
        // 2, a 6-damage hit becomes 6 + 2 * 2.5 = 11.
        if (level <= 0) {
            return;
        }

        // +2.5 damage per level.
        event.setAmount(event.getAmount() + level * ButcheringEnchantment.DAMAGE_PER_LEVEL);
    }
}
