package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.ShockwaveEnchantment;
import com.jalvedor.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shockwave: when a player starts raising a shield with this enchantment, every
 * living, non-pet mob within {@link ShockwaveEnchantment#radius} blocks is pushed
 * away from the player and slightly upward. The push is scaled down by the mob's
 * knockback resistance, and the effect is limited by a per-player cooldown.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ShockwaveHandler {

    /** Player/NBT key tracking the world game-time of the next allowed shockwave. */
    private static final String COOLDOWN_KEY = "JalveDorShockwaveCooldown";
    private ShockwaveHandler() {}

    /**
     * Fires when any living entity begins using an item. We only react when the
     * user is a server-side {@link ServerPlayer} raising a shield enchanted
     * with {@link ShockwaveEnchantment}.
     */
    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        // Only server players trigger the effect, so the push and cooldown are applied in one
        // place.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack shield = event.getItem();
        if (!(shield.m_41720_() instanceof ShieldItem)) return;

        int enchantLevel = EnchantmentHelper.m_44843_(
                ModEnchantments.SHOCKWAVE.get(), shield);
        if (enchantLevel <= 0) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        long now = level.m_46467_();
        if (now < player.getPersistentData().m_128454_(COOLDOWN_KEY)) return;
        // The cooldown is stored as an absolute game time and set before any mob is pushed, so a
        // shockwave that reaches no mob still starts it.
        player.getPersistentData().m_128356_(COOLDOWN_KEY,
                now + ShockwaveEnchantment.cooldownTicks(enchantLevel));

        double radius = ShockwaveEnchantment.radius(enchantLevel);
        double back = ShockwaveEnchantment.backwardVelocity(enchantLevel);
        double up = ShockwaveEnchantment.upwardVelocity(enchantLevel);

        Vec3 center = player.m_20182_();
        // This is compared against the squared distance in the filter below, avoiding a square
        // root. For example, a radius of 4 gives 16.
        double radiusSqr = radius * radius;
        // The box only narrows the search. The distance check in the filter keeps the affected
        // area round rather than boxy.
        AABB area = player.m_20191_().m_82400_(radius);

        // Only mobs are gathered, so other players are never pushed. Tamed pets are skipped.
        for (Mob mob : level.m_6443_(Mob.class, area,
                m -> m.m_6084_() && !isTamedPet(m) && m.m_20238_(center) <= radiusSqr)) {

            double resistance = knockbackResistance(mob);
            // Resistance is clamped to [0, 1], so this skips only fully resistant mobs and keeps
            // the factor below non-negative.
            if (resistance >= 1.0) continue; // immune to knockback

            // This scales both the horizontal and the vertical push. For example, a resistance of
            // 0.6 leaves 40% of the push.
            double factor = 1.0 - resistance;

            // Y is zeroed so the direction is horizontal; lift comes only from up.
            Vec3 dir = new Vec3(mob.m_20185_() - center.f_82479_, 0.0, mob.m_20189_() - center.f_82481_);
            // A mob standing on the player is pushed along the player's horizontal look direction instead.
            if (dir.m_82556_() < 1.0e-4) {
                dir = player.m_20154_().m_82542_(1.0, 0.0, 1.0);
            }
            // This is the last fallback when the look direction has no horizontal part, so the
            // normalize below always gets a nonzero vector.
            if (dir.m_82556_() < 1.0e-4) dir = new Vec3(0.0, 0.0, 1.0);
            dir = dir.m_82541_();

            mob.m_20334_(dir.f_82479_ * back * factor, up * factor, dir.f_82481_ * back * factor);
            mob.f_19864_ = true;

        }

        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, ModSounds.SHOCKWAVE.get(),
                SoundSource.PLAYERS, 1.0f, 1.0f);

        spawnRing(level, center, radius);
    }

    /** Spawns a horizontal ring of push particles at the shockwave origin. */
    private static void spawnRing(ServerLevel level, Vec3 center, double radius) {
        int points = 48;
        double startRadius = 0.8;
        // The outward speed grows with the radius, so larger shockwaves spread their ring further.
        // For example, a radius of 5 gives 0.4.
        double outwardSpeed = radius * 0.08;
        for (int i = 0; i < points; i++) {
            double angle = 2.0 * Math.PI * i / points;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            level.m_8767_(ParticleTypes.f_123796_,
                    center.f_82479_ + cos * startRadius, center.f_82480_ + 0.2, center.f_82481_ + sin * startRadius,
                    0, cos, 0.0, sin, outwardSpeed);
        }
    }

    /** A mob's {@code KNOCKBACK_RESISTANCE} value in [0, 1]; 1 means immune. */
    private static double knockbackResistance(LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22278_);
        return attribute == null ? 0.0 : Mth.m_14008_(attribute.m_22135_(), 0.0, 1.0);
    }

    /** True if the mob is a tamed pet that should be spared the shockwave. */
    private static boolean isTamedPet(LivingEntity entity) {
        // Any owned entity counts as a pet, regardless of where its owner is.
        if (entity instanceof OwnableEntity ownable && ownable.m_21805_() != null) {
            return true;
        }
        // Horses are spared through their own check, separate from the ownable case.
        return entity instanceof AbstractHorse horse && horse.m_30614_();
    }
}
