package com.jalvedor.event;

import com.jalvedor.enchantment.IllagersBaneEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Illager's Bane &mdash; extra melee damage against raid mobs.
 *
 * <p>Affected targets are every {@link Raider}, plus any entity type tagged
 * {@code jalvedor:illagers_bane_effective}. Only direct hits by a
 * player count.</p>
 *
 * <p><strong>+2.5 damage per level</strong> on top of base damage.</p>
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IllagersBaneHandler {

    private static final TagKey<EntityType<?>> ILLAGERS_BANE_EFFECTIVE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("jalvedor", "illagers_bane_effective"));

    private IllagersBaneHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        // The direct damage entity must also be the player, so arrows or other projectiles the
        // player owns get no bonus.
        if (event.getSource().m_7640_() != player) return;

        LivingEntity target = event.getEntity();
        // A Raider qualifies without the tag. The tag only adds further entity types.
        if (!(target instanceof Raider) && !target.m_6095_().m_204039_(ILLAGERS_BANE_EFFECTIVE)) return;

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.ILLAGERS_BANE.get(), weapon);
        if (level <= 0) return;

        // +2.5 damage per level on top of base damage.
        float bonus = IllagersBaneEnchantment.DAMAGE_PER_LEVEL * level;
        // The bonus is a flat addition: at level 4, a 7-damage hit becomes 17.
        event.setAmount(event.getAmount() + bonus);
    }
}
