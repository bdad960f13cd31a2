package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Steers arrows fired from bows enchanted with Aiming. On every server tick
 * each tracked arrow is pointed at the nearest living entity (other than its
 * owner) within {@link #HOMING_RANGE} blocks, keeping the arrow's current speed.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AimingHandler {

    /** Persistent-data flag set on arrows fired from an Aiming bow. */
    private static final String AIMING_FLAG = "JalveDorAiming";
    /** Maximum distance an aiming arrow will curve toward a target. */
    public static final double HOMING_RANGE = 5.0;

    /** Arrows carrying the Aiming flag, examined each tick. */
    private static final List<AbstractArrow> TRACKED = new ArrayList<>();

    private AimingHandler() {
    }

    /** Tags arrows fired from an Aiming-enchanted bow and starts tracking them. */
    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        if (!(event.getEntity() instanceof AbstractArrow arrow)) {
            return;
        }
        // Arrows carrying the ricochet flag are never steered, even when their shooter holds an
        // Aiming bow.
        if (arrow.getPersistentData().m_128471_(RicochetHandler.RICOCHET_ARROW_FLAG)) {
            return;
        }
        // The flag lives in persistent data, so an arrow already carrying it is tracked again
        // without checking any bow.
        if (arrow.getPersistentData().m_128471_(AIMING_FLAG)) {
            TRACKED.add(arrow);
            return;
        }
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) {
            return;
        }
        // The firing hand isn't known here, so take the higher level of both hands.
        int level = Math.max(aimingLevel(shooter.m_21205_()), aimingLevel(shooter.m_21206_()));
        if (level <= 0) {
            return;
        }
        arrow.getPersistentData().m_128379_(AIMING_FLAG, true);
        TRACKED.add(arrow);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Steering runs once per server tick, at the end phase; with nothing tracked, the loop is
        // skipped.
        if (event.phase != TickEvent.Phase.END || TRACKED.isEmpty()) {
            return;
        }

        Iterator<AbstractArrow> it = TRACKED.iterator();
        while (it.hasNext()) {
            AbstractArrow arrow = it.next();
            // Dead or removed arrows are dropped so the static list stops holding them.
            if (!arrow.m_6084_() || arrow.m_213877_()) {
                it.remove();
                continue;
            }
            Vec3 motion = arrow.m_20184_();
            // Once removed here, an arrow is never tracked again, even if it later starts moving.
            if (motion.m_82556_() < 1.0E-4D) {
                // Stuck or nearly stopped; nothing left to curve.
                it.remove();
                continue;
            }
            steerTowardTarget(arrow, motion);
        }
    }

    /**
     * Finds the nearest living entity within range that isn't the arrow's owner
     * or a spectator and points the arrow straight at it at its existing speed.
     */
    private static void steerTowardTarget(AbstractArrow arrow, Vec3 motion) {
        Entity owner = arrow.m_19749_();
        Level level = arrow.m_9236_();
        AABB box = arrow.m_20191_().m_82400_(HOMING_RANGE);
        LivingEntity best = null;
        // Starting at the squared range (25 for 5 blocks) means only candidates strictly inside
        // HOMING_RANGE can win. The cubic box alone would also admit corners that are farther
        // away.
        double bestDistSqr = HOMING_RANGE * HOMING_RANGE;

        // Excluding the owner stops the arrow turning back on its shooter. With no owner, nothing
        // is excluded on that ground.
        for (LivingEntity candidate : level.m_6443_(LivingEntity.class, box,
                e -> e != owner && e.m_6084_() && !e.m_5833_())) {
            double distSqr = arrow.m_20280_(candidate);
            if (distSqr < bestDistSqr) {
                bestDistSqr = distSqr;
                best = candidate;
            }
        }

        if (best == null) {
            return;
        }

        // The arrow aims at the target's mid-height rather than its feet.
        Vec3 centre = best.m_20182_().m_82520_(0.0D, best.m_20206_() * 0.5D, 0.0D);
        Vec3 toTarget = centre.m_82546_(arrow.m_20182_());
        double distance = toTarget.m_82553_();
        // This guards the division below when the arrow already sits at the target's centre.
        if (distance < 1.0E-4D) {
            return;
        }

        // Aim at the target's centre while keeping the arrow's current speed.
        double speed = motion.m_82553_();
        // For example, speed 2.0 and distance 4.0 scale the offset by 0.5, giving a motion of
        // length 2.0.
        arrow.m_20256_(toTarget.m_82490_(speed / distance));
        arrow.f_19812_ = true;
    }

    /** The Aiming level on a bow stack, or 0 if it isn't an enchanted bow. */
    private static int aimingLevel(ItemStack stack) {
        if (!(stack.m_41720_() instanceof BowItem)) {
            return 0;
        }
        return EnchantmentHelper.m_44843_(ModEnchantments.AIMING.get(), stack);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The static list would otherwise keep entities from a stopped server.
        TRACKED.clear();
    }
}
