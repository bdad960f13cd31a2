package com.jalvedor.event;

import com.jalvedor.enchantment.FreezeEnchantment;
import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.particle.ModParticles;
import com.jalvedor.sound.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Freeze: a direct melee hit from a player whose main-hand item carries the enchantment freezes
 * the target for a level-scaled duration. While frozen the mob is slowed, its frozen-ticks
 * counter is kept raised, it emits snowflake particles and takes periodic freeze damage; other
 * freeze damage to it is cancelled. Hitting a burning target puts out its fire instead of
 * freezing it, and a frozen mob that catches fire thaws at once.
 *
 * <p>Server-only: a single registry map ({@link #FROZEN}) tracks the frozen mobs, and a
 * re-entrancy flag lets our own periodic damage through.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FreezeHandler {

    /** Particle cadence while frozen. */
    private static final int PARTICLE_INTERVAL = 6;

    /** Freeze damage interval while frozen. */
    private static final int FREEZE_DAMAGE_INTERVAL = 40;

    /** Fixed UUID for the freeze slowness attribute modifier (shared across all entities). */
    private static final UUID SLOWNESS_ID = UUID.fromString("b7c8e2a1-4f3d-4a6b-9c1e-2d5f8a3b7c10");

    /**
     * True while <em>we</em> apply our own periodic freeze damage, so {@link #onLivingHurt} lets
     * that damage through while still cancelling any other freeze damage to a frozen mob.
     */
    private static final ThreadLocal<Boolean> DEALING_FREEZE = ThreadLocal.withInitial(() -> false);

    /** One frozen victim. {@code remaining}/{@code damageAmount} are seeded at application. */
    private static final class FrozenMob {

        /** Ticks left before the freeze thaws naturally. */
        int remaining;

        /** Counter for particles/damage cadence. */
        int tickCounter;

        /** Periodic freeze damage for this freeze (seeded at application). */
        final float damageAmount;

        FrozenMob(int remaining, float damageAmount) {
            this.remaining = remaining;
            this.tickCounter = 0;
            this.damageAmount = damageAmount;
        }
    }

    /** Active frozen mobs by reference (never persisted). Server-thread only. */
    private static final Map<LivingEntity, FrozenMob> FROZEN = new HashMap<>();

    private FreezeHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Frozen mobs take no freeze damage except the periodic damage we apply ourselves,
        // gated behind DEALING_FREEZE.
        if (event.getSource().m_276093_(DamageTypes.f_268444_)) {
            if (FROZEN.containsKey(event.getEntity()) && !DEALING_FREEZE.get()) {
                event.setCanceled(true);
            }
            return;
        }

        if (!(event.getSource().m_7639_() instanceof Player player) || player.m_9236_().f_46443_) {
            return;
        }
        if (event.getSource().m_7640_() != player) {
            return; // skip thrown/projectile proxies
        }

        ItemStack weapon = player.m_21205_();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.FREEZE.get(), weapon);
        if (level <= 0) {
            return;
        }

        LivingEntity target = event.getEntity();

        // A burning target is extinguished instead of frozen.
        if (target.m_6060_()) {
            target.m_20095_();
            target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    ModSounds.FREEZE_DAMAGE.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
            return;
        }

        // The hit keeps its full damage, then the freeze is applied.
        if (canBeFrozen(target)) {
            // Hitting a mob that is already frozen replaces its entry. Duration and damage restart
            // from the new level, and tickCounter returns to 0, which postpones the next damage
            // tick.
            int duration = FreezeEnchantment.freezeDurationTicks(level);
            FROZEN.put(target, new FrozenMob(duration, FreezeEnchantment.freezeDamageAmount(level)));
            // applySlowness removes any earlier modifier first, so refreezing at a different level
            // replaces the slowdown instead of stacking it.
            applySlowness(target, level);
            // Raise the frozen-ticks counter right away so the frozen look shows on the first frame.
            target.m_146917_(target.m_146891_() + 2);
        }
    }

    /** Advances every active freeze once per server tick and thaws the ones that are done. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The map is walked once per tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END || FROZEN.isEmpty()) {
            return;
        }
        // An explicit iterator lets entries be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<LivingEntity, FrozenMob>> it = FROZEN.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, FrozenMob> e = it.next();
            LivingEntity entity = e.getKey();
            FrozenMob frozen = e.getValue();

            // The map holds strong references to entities. Dropping dead, removed or
            // no-longer-eligible mobs here is what releases them.
            if (!entity.m_6084_() || entity.m_213877_() || !canBeFrozen(entity)) {
                endFreeze(entity);
                it.remove();
                continue;
            }

            if (entity.m_6060_()) {
                // Caught fire while frozen: put the fire out and thaw now.
                entity.m_20095_();
                endFreeze(entity);
                it.remove();
                continue;
            }

            // Keep the frozen-ticks counter climbing while the freeze lasts.
            entity.m_146917_(entity.m_146891_() + 2);

            frozen.tickCounter++;
            if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                // With intervals of 6 and 40, a 100-tick freeze spawns particles on ticks 6, 12, …
                // 96 and deals damage on ticks 40 and 80. Particles need a ServerLevel, but damage
                // does not.
                if (frozen.tickCounter % PARTICLE_INTERVAL == 0) {
                    spawnSnowflakes(serverLevel, entity);
                }
            }

            if (frozen.tickCounter % FREEZE_DAMAGE_INTERVAL == 0) {
                // Our own freeze damage — let through the cancel in onLivingHurt by DEALING_FREEZE.
                dealFreezeDamage(entity, frozen.damageAmount);
            }

            // Because of the pre-decrement, a duration of 1 or less thaws at the end of the first
            // tick.
            if (--frozen.remaining <= 0) {
                endFreeze(entity);
                it.remove();
            }
        }
    }

    /** Clear the registry on server stop so no stale entries carry into the next world. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Entries point at entities of the world being stopped, so they must not survive into the
        // next one.
        FROZEN.clear();
    }

    /** Mobs eligible for freezing: skeletons, plus any entity that can freeze on its own terms. */
    private static boolean canBeFrozen(LivingEntity entity) {
        // Skeletons are always eligible, whatever m_142079_ would return for them.
        if (entity instanceof Skeleton) {
            return true;
        }
        return entity.m_142079_();
    }

    /**
     * Deal the periodic freeze damage. Marks {@link #DEALING_FREEZE} so {@link #onLivingHurt} lets
     * this damage through. Plays the freeze sound only when the damage actually landed.
     */
    private static void dealFreezeDamage(LivingEntity entity, float amount) {
        // The flag is cleared in finally. A failing damage call therefore cannot leave all later
        // freeze damage to frozen mobs uncancelled.
        DEALING_FREEZE.set(true);
        boolean landed;
        try {
            landed = entity.m_6469_(entity.m_269291_().m_269109_(), amount);
        } finally {
            DEALING_FREEZE.set(false);
        }
        // The sound plays only when m_6469_ reports the damage was taken.
        if (landed) {
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ModSounds.FREEZE_DAMAGE.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
        }
    }

    /** Thaw a mob: reset its frozen ticks and remove the freeze slowness modifier. */
    private static void endFreeze(LivingEntity entity) {
        // The frozen-ticks counter is reset to 0 outright, not decayed.
        entity.m_146917_(0);
        removeSlowness(entity);
    }

    /** Apply (or refresh) the level-scaled freeze slowness modifier. */
    private static void applySlowness(LivingEntity entity, int level) {
        AttributeInstance attr = entity.m_21051_(Attributes.f_22279_);
        // Entities without this attribute are still frozen, but without the slowdown.
        if (attr == null) {
            return;
        }
        // Removing by the shared UUID first makes a refresh replace the modifier, since one with
        // an already present UUID cannot be added again.
        attr.m_22120_(SLOWNESS_ID);
        // The fraction is negated under MULTIPLY_TOTAL. For example, a slowness fraction of 0.5
        // halves the final movement speed.
        attr.m_22118_(new AttributeModifier(SLOWNESS_ID, "Freeze slowness",
                -FreezeEnchantment.slownessFraction(level), AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /** Remove the freeze slowness modifier. */
    private static void removeSlowness(LivingEntity entity) {
        AttributeInstance attr = entity.m_21051_(Attributes.f_22279_);
        if (attr != null) {
            attr.m_22120_(SLOWNESS_ID);
        }
    }

    /** Spawn a snowflake particle around the entity's upper body. */
    private static void spawnSnowflakes(ServerLevel level, LivingEntity entity) {
        // One particle is spawned at 60% of the entity's height, spread by half its width
        // horizontally and 0.4 of its height vertically.
        level.m_8767_(ModParticles.FROZEN_SNOWFLAKE.get(), entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.6D, entity.m_20189_(), 1,
                entity.m_20205_() * 0.5D, entity.m_20206_() * 0.4D, entity.m_20205_() * 0.5D, 0.0D);
    }

}
