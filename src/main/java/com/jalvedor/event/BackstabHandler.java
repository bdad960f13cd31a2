package com.jalvedor.event;

import com.jalvedor.enchantment.BackstabEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Backstabs enemies, granting bonus melee damage when the player attacks from a
 * target's rear arc. For each melee hit the attacking player deals, if the
 * struck enemy's horizontal facing points away from the player (more than 90°
 * off the player direction), {@link LivingHurtEvent} damage is multiplied by
 * {@code 1 + (1/6) * level}.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackstabHandler {

    private BackstabHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        // Melee only - reject ranged/projectile hits where the direct entity
        // is not the attacker.
        if (event.getSource().m_7640_() != player) {
            return;
        }
        LivingEntity target = event.getEntity();
        if (!isBehind(player, target)) {
            return;
        }
        // Only the main-hand item is checked.
        int level = EnchantmentHelper.m_44843_(ModEnchantments.BACKSTAB.get(),
                player.m_21205_());
        if (level <= 0) {
            return;
        }
        // Per level: +1/6 of the hit (so L3 is 1.5x).
        event.setAmount(event.getAmount() * (1.0F + BackstabEnchantment.DAMAGE_PER_LEVEL * level));
    }

    /**
     * True when the struck entity is facing more than 90° away from the
     * direction toward the attacking player - i.e. the hit is from behind.
     */
    private static boolean isBehind(Player attacker, LivingEntity target) {
        // Height is zeroed so that only horizontal position decides the angle.
        Vec3 toAttacker = new Vec3(attacker.m_20185_() - target.m_20185_(), 0.0D,
                attacker.m_20189_() - target.m_20189_());
        // A player standing at the target's exact horizontal position gives no direction, so the
        // hit never counts as a backstab.
        if (toAttacker.m_82556_() < 1.0E-4D) {
            return false;
        }

        Vec3 facing = target.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        // If nothing is left of the facing once its vertical part is dropped, the rear arc is
        // undefined and the hit does not count.
        if (facing.m_82556_() < 1.0E-4D) {
            return false;
        }

        // Dot < 0 means more than 90° between the enemy's facing and the
        // direction to the attacker, i.e. the attacker is behind them.
        double dot = facing.m_82541_().m_82526_(toAttacker.m_82541_());
        return dot < 0.0D;
    }
}
