package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.RicochetEnchantment;

import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ricochet: when an arrow fired from a Ricochet bow or crossbow hurts a living
 * entity, it can fire up to N bolts at nearby hostile mobs, where N is the
 * Ricochet level. Bolts travel in a straight line at a fixed speed, decoupled
 * from the shot's draw strength. Sneaking targets any mob instead of only
 * hostile ones; tamed pets are never targeted. Each bolt only fires with a
 * 30% chance, and if mobs run out, bolts fan out in the direction the arrow
 * was flying.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RicochetHandler {
    /** Persistent-data key so each arrow remembers N even if the weapon is switched. */
    private static final String LEVEL_KEY = "JalveDorRicochet";
    /** Marks the bolts themselves so they can't ricochet again. */
    public static final String RICOCHET_ARROW_FLAG = "JalveDorRicochetArrow";

    /**
     * Fixed speed (blocks/tick) used for every bolt, instead of scaling by the
     * shot's draw strength like a vanilla shot does.
     */
    private static final float ARROW_SPEED = 3.0F;

    /** Inaccuracy for bolts with no target. */
    private static final float SCATTER_INACCURACY = 15.0F;

    private RicochetHandler() {}

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        CompoundTag data = arrow.getPersistentData();
        // Never recurse on our own bolts, and keep a level already stamped
        // onto this arrow.
        if (data.m_128471_(RICOCHET_ARROW_FLAG) || data.m_128441_(LEVEL_KEY)) return;
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) return;
        // Takes the higher level of the two held items, so a Ricochet bow or crossbow in either
        // hand counts.
        int level = Math.max(ricochetLevel(shooter.m_21205_()),
                ricochetLevel(shooter.m_21206_()));
        // Level 0 is not stored, and the hit handler then treats the arrow as non-Ricochet.
        if (level > 0) data.m_128405_(LEVEL_KEY, level);
    }

    @SubscribeEvent
    public static void onArrowHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_9236_() instanceof ServerLevel level)) return;

        // Our own ricochet bolts must not hurt the shooter who fired them.
        if (arrow.getPersistentData().m_128471_(RICOCHET_ARROW_FLAG)) {
            // Returns whether or not the hit is cancelled, so bolts never spawn further bolts.
            if (event.getEntity() == arrow.m_19749_()) event.setCanceled(true);
            return;
        }

        // Read from the arrow, not the weapon, so switching items after the shot has no effect.
        int enchantLevel = arrow.getPersistentData().m_128451_(LEVEL_KEY);
        if (enchantLevel <= 0) return;

        LivingEntity hit = event.getEntity();
        Entity owner = arrow.m_19749_();
        double range = RicochetEnchantment.range(enchantLevel);

        // Sneaking: target any mob, not just hostile ones.
        boolean allMobs = owner instanceof Player shooter && shooter.m_6144_();
        // At most enchantLevel targets, nearest first.
        List<LivingEntity> targets = nearestTargets(level, hit, owner, range, enchantLevel, allMobs);
        Vec3 forward = forwardDirection(arrow, hit, owner);

        // The roll happens before the index check, so a failed roll still uses up its target.
        // Example: at level 3 with 3 targets, if bolt 0 fails, the nearest target gets no bolt at
        // all.
        for (int i = 0; i < enchantLevel; i++) {
            // Each bolt only fires with a 30% chance.
            if (level.m_213780_().m_188500_() >= RicochetEnchantment.CHANCE) continue;
            if (i < targets.size()) {
                spawnRicochet(level, hit, targets.get(i), owner);
            } else {
                // Out of mobs: fan out in the direction the arrow was flying.
                spawnScatter(level, hit, forward, owner);
            }
        }
    }

    private static List<LivingEntity> nearestTargets(ServerLevel level, LivingEntity hit, Entity owner,
                                                     double range, int max, boolean allMobs) {
        // The box is grown by range on every side. The distance test in the filter then trims its
        // corners down to a sphere.
        AABB area = hit.m_20191_().m_82400_(range);
        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, area,
                e -> e != hit
                        && e != owner
                        && e.m_6084_()
                        // Tamed pets are never targeted.
                        && !isTamedPet(e)
                        // Default: hostile mobs only. Sneaking: any mob, even
                        // passive ones.
                        && (allMobs ? e instanceof Mob : e instanceof Enemy)
                        && hit.m_20280_(e) <= range * range);
        // Sorted by squared distance, which gives the same order as true distance.
        candidates.sort(Comparator.comparingDouble(hit::m_20280_));
        // Only the closest max are kept. A shorter list is returned as is, and the missing slots
        // become scatter bolts.
        return candidates.size() > max
                ? candidates.subList(0, max)
                : candidates;
    }

    /** Spawn one ricochet bolt aimed at {@code target}. */
    private static void spawnRicochet(ServerLevel level, LivingEntity from, LivingEntity target, Entity owner) {
        Vec3 origin = new Vec3(from.m_20185_(), from.m_20186_() + from.m_20206_() * 0.5, from.m_20189_());
        Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(origin);
        double len = aim.m_82553_();
        // A target centred on the origin would make the normalising divide by near zero, so that
        // bolt is skipped.
        if (len < 1.0E-4) return;
        Vec3 dir = aim.m_82490_(1.0 / len);

        // Spawn clear of the struck mob so the bolt can't immediately hit it.
        Vec3 spawn = origin.m_82549_(dir.m_82490_(from.m_20205_() * 0.5 + 0.5));
        Arrow ricochet = new Arrow(level, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        ricochet.getPersistentData().m_128379_(RICOCHET_ARROW_FLAG, true);
        // With a null owner the bolt has no shooter recorded, so the self-hit cancel in onArrowHit
        // has no one to protect.
        if (owner != null) ricochet.m_5602_(owner);
        // No pickup so ricochets don't litter the world.
        ricochet.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        // Zero inaccuracy, so the bolt flies straight at the target's mid-height.
        ricochet.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, ARROW_SPEED, 0.0F);
        level.m_7967_(ricochet);
    }

    /**
     * Spawn one bolt with no target: it follows {@code forward} (roughly the
     * arrow's travel direction) with some spread, so it still lines up with
     * the arrow that hit.
     */
    private static void spawnScatter(ServerLevel level, LivingEntity from, Vec3 forward, Entity owner) {
        Vec3 origin = new Vec3(from.m_20185_(), from.m_20186_() + from.m_20206_() * 0.5, from.m_20189_());
        // forward is unit length, so the spawn offset clears the struck mob by the same distance
        // as in spawnRicochet.
        Vec3 spawn = origin.m_82549_(forward.m_82490_(from.m_20205_() * 0.5 + 0.5));
        Arrow ricochet = new Arrow(level, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        ricochet.getPersistentData().m_128379_(RICOCHET_ARROW_FLAG, true);
        if (owner != null) ricochet.m_5602_(owner);
        ricochet.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        ricochet.m_6686_(forward.f_82479_, forward.f_82480_, forward.f_82481_, ARROW_SPEED, SCATTER_INACCURACY);
        level.m_7967_(ricochet);
    }

    /**
     * The direction the arrow was most recently flying, used to aim bolts with
     * no target. If the arrow's motion is (near) zero, fall back to the
     * shooter→mob line, then an arbitrary axis.
     */
    private static Vec3 forwardDirection(AbstractArrow arrow, LivingEntity hit, Entity owner) {
        Vec3 motion = arrow.m_20184_();
        // Compares squared length to avoid a square root. A threshold of 1.0E-4 is a speed of
        // about 0.01 blocks per tick.
        if (motion.m_82556_() > 1.0E-4) return motion.m_82541_();
        if (owner != null) {
            Vec3 away = hit.m_20182_().m_82546_(owner.m_20182_());
            if (away.m_82556_() > 1.0E-4) return away.m_82541_();
        }
        // Falls back to +Z when there's neither usable motion nor an owner offset.
        return new Vec3(0.0, 0.0, 1.0);
    }

    private static boolean isTamedPet(LivingEntity entity) {
        // Any ownable entity with an owner counts as a pet, as do horses that pass the second
        // check.
        if (entity instanceof OwnableEntity ownable && ownable.m_21805_() != null) return true;
        return entity instanceof AbstractHorse horse && horse.m_30614_();
    }

    private static int ricochetLevel(ItemStack stack) {
        // Ricochet on any other kind of held item is ignored.
        if (!(stack.m_41720_() instanceof BowItem) && !(stack.m_41720_() instanceof CrossbowItem)) return 0;
        return EnchantmentHelper.m_44843_(ModEnchantments.RICOCHET.get(), stack);
    }
}
