/*
 * On each living-hurt event, adds flat bonus damage when a player is both the causing and the
 * direct source of the hit. The victim's type must be in the mod's sculk_smite_effective tag, and
 * the main-hand item must carry Sculk Smite.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.SculkSmiteEnchantment;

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
 * Sculk Smite adds bonus melee damage to sculk mobs. Which mobs it applies to
 * lives in the {@code jalvedor:sculk_smite_effective} entity tag.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SculkSmiteHandler {
    /**
     * The tag key is built once. Which entity types it covers comes from tag data rather than from
     * this class.
     */
    private static final TagKey<EntityType<?>> SCULK_SMITE_EFFECTIVE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("jalvedor", "sculk_smite_effective"));

    private SculkSmiteHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        // Requiring the direct source to be the player himself excludes arrows and other indirect
        // hits the player caused.
        if (event.getSource().m_7640_() != player) return;
        if (!event.getEntity().m_6095_().m_204039_(SCULK_SMITE_EFFECTIVE)) return;

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.SCULK_SMITE.get(), weapon);
        if (level <= 0) return;
        // The bonus is linear in level. Level 3 adds 3 × DAMAGE_PER_LEVEL to whatever amount the
        // event already carries.
        event.setAmount(event.getAmount() + level * SculkSmiteEnchantment.DAMAGE_PER_LEVEL);
    }
}
