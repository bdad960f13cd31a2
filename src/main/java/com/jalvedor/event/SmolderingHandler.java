/*
 * Raises melee damage when a player's own hit lands on an entity whose type is in the
 * smoldering_effective tag. The checks run in order: direct player attacker, tagged target, then
 * enchantment level on the main-hand item.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.SmolderingEnchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Smoldering: a flat melee damage bonus of +2.5 per level against entity types
 * listed in the {@code smoldering_effective} entity type tag.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SmolderingHandler {
    /**
     * Tag contents come from data packs, so which entity types qualify can change without touching
     * this code.
     */
    private static final TagKey<EntityType<?>> SMOLDERING_EFFECTIVE = TagKey.m_203882_(
            Registries.f_256939_, new ResourceLocation("jalvedor",
            "smoldering_effective")
    );

    private SmolderingHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        //only direct hits by the player, not projectiles they fired
        if (event.getSource().m_7640_() != player) return;
        // The target-type check runs before the weapon is read, so untagged targets exit early.
        if (!event.getEntity().m_6095_().m_204039_(SMOLDERING_EFFECTIVE)) return;

        // Only the main hand is read; the enchantment on an off-hand item gives no bonus.
        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.SMOLDERING.get(), weapon);
        if (level <= 0) return;

        // The bonus is added flatly, not multiplied. At the 2.5 per level the class comment gives,
        // a 6-damage hit at level 2 becomes 11.
        event.setAmount(event.getAmount() + (SmolderingEnchantment.DAMAGE_PER_LEVEL * level));
    }
}
