/*
 * Adds flat bonus damage to a player's melee hit when the victim's entity type is in the
 * cubism_effective tag, scaled by the Cubism level on the main-hand item. The one handler runs a
 * chain of early returns and changes the event amount only when every check passes.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.CubismEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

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
 * Cubism: bonus melee damage against entities in the
 * {@code jalvedor:cubism_effective} entity-type tag.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CubismHandler {

    /**
     * The key is built once; which entity types count is decided by the tag's entries, not by this
     * code.
     */
    private static final TagKey<EntityType<?>> CUBISM_EFFECTIVE =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("jalvedor", "cubism_effective"));

    private CubismHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only a player as the m_7639_ entity counts, so mobs never get the bonus.
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        if (event.getSource().m_7640_() != player) {
            return; // direct melee only
        }
        if (!event.getEntity().m_6095_().m_204039_(CUBISM_EFFECTIVE)) {
            return;
        }
        ItemStack weapon = player.m_21205_();
        // Only the main-hand item is read, so Cubism on an off-hand item has no effect.
        int level = EnchantmentHelper.m_44843_(ModEnchantments.CUBISM.get(), weapon);
        if (level <= 0) {
            return;
        }
        // The bonus adds to the amount already in the event; with DAMAGE_PER_LEVEL at 2.5, a 5.0
        // hit at level 2 becomes 10.0.
        event.setAmount(event.getAmount() + level * CubismEnchantment.DAMAGE_PER_LEVEL);
    }
}
