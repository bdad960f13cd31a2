package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cleaves enemies, dealing splash damage to nearby mobs when the player hits a
 * target. On each melee hit ({@link LivingDamageEvent}), living entities within
 * {@code 2 * level} blocks of the struck target also take
 * {@code amount * 0.05 * level}.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CleaveHandler {

    private CleaveHandler() {
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof Player player)) {
            return;
        }
        // Melee only - reject ranged hits where the direct entity is not the
        // player (arrow, trident, thrown item, ...).
        if (source.m_7640_() != player) {
            return;
        }

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.CLEAVE.get(), weapon);
        if (level <= 0) {
            return;
        }

        LivingEntity struck = event.getEntity();
        Level struckLevel = struck.m_9236_();
        // Splash damage is applied only when the struck entity's level does not have the f_46443_
        // flag set.
        if (struckLevel.f_46443_) {
            return;
        }

        // A fraction of the current hit's damage is passed on to nearby entities.
        float cleaveDamage = event.getAmount() * (0.05F * level);
        // A zero or negative hit spreads nothing.
        if (cleaveDamage <= 0.0F) {
            return;
        }

        double radius = 2.0 * level;
        double radiusSqr = radius * radius;
        boolean allMobs = player.m_6144_();
        // A fresh source with the original damage type, the struck entity as the
        // direct cause and the player as the attacker.
        DamageSource cleaveSource = new DamageSource(source.m_269150_(), struck, player);
        AABB area = struck.m_20191_().m_82400_(radius);
        // Shift-hit cleaves any mob within the radius; otherwise only hostiles.
        for (LivingEntity nearby : struckLevel.m_6443_(LivingEntity.class, area,
                e -> e != struck && e != player && e.m_6084_()
                        && !isTamedPet(e)
                        && (allMobs ? e instanceof Mob : e instanceof Enemy))) {
            // The box is cubic; this trims it to a sphere measured from the struck entity, for
            // example 6 blocks at level 3.
            if (struck.m_20280_(nearby) <= radiusSqr) {
                nearby.m_6469_(cleaveSource, cleaveDamage);
            }
        }
    }

    /** Tamed wolves, horses, cats, llamas — tamed-ness is the common denominator. */
    private static boolean isTamedPet(LivingEntity entity) {
        if (entity instanceof OwnableEntity ownable && ownable.m_21805_() != null) {
            return true;
        }
        return entity instanceof AbstractHorse horse && horse.m_30614_();
    }
}
