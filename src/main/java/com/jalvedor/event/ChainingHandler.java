package com.jalvedor.event;

import com.jalvedor.enchantment.ChainingEnchantment;
import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.network.ChainLinksPacket;
import com.jalvedor.network.ModNetwork;
import com.jalvedor.sound.ModSounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Links mobs struck by a Chaining-enchanted weapon. With a 20% chance per melee
 * hit, the struck mob and its nearest fellow mobs are tethered by chains: for
 * a level-based duration each group pulls its members back together whenever
 * they stray too far apart, rattling and slowing them as it goes. Groups are
 * tracked on the server; the links are sent to nearby clients.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChainingHandler {

    /** Mobs within this many blocks of the struck mob can be joined by chains. */
    private static final double PARTNER_RANGE = 6.0;
    /** Slack length of a chain; neighbours further apart than this are pulled. */
    private static final double LINK_LENGTH = 3.0;
    /** Pull speed applied per block of stretch beyond the link length. */
    private static final double PULL_STRENGTH = 0.25;
    /** Links move this much slower while chained. */
    private static final double SLOWNESS_FRACTION = 0.30;

    /**
     * A fixed id lets the modifier be found again for removal. Re-chaining a mob replaces its
     * modifier instead of stacking another.
     */
    private static final UUID SLOWNESS_ID = UUID.fromString("a3f1c9d2-7e48-4b6a-8c2d-5e9b1f4a6d38");

    /**
     * A set of up to three chained mobs. The list is ordered as a chain: each
     * mob is tethered to the next.
     */
    private static final class ChainGroup {
        final List<LivingEntity> mobs;
        int remaining;
        /** Game time of the last rattle, so rattles sound at most once per 20 ticks. */
        long lastRattle;

        ChainGroup(List<LivingEntity> mobs, int remaining) {
            this.mobs = mobs;
            this.remaining = remaining;
        }
    }

    private static final List<ChainGroup> GROUPS = new ArrayList<>();

    private ChainingHandler() {
    }

    /** On a Chaining hit, links the struck mob to its nearest fellow mobs. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Groups are created only on the server side; the client side receives them through the
        // packet below.
        if (!(event.getSource().m_7639_() instanceof Player player) || player.m_9236_().f_46443_) {
            return;
        }
        if (event.getSource().m_7640_() != player) {
            return; // melee only
        }

        int level = EnchantmentHelper.m_44843_(ModEnchantments.CHAINING.get(), player.m_21205_());
        if (level <= 0) {
            return;
        }

        // Tamed pets are never chained.
        if (!(event.getEntity() instanceof Mob struck) || isTamedPet(struck)) {
            return;
        }
        // The 20% roll comes last, so it is made only for hits that could actually chain.
        if (player.m_217043_().m_188500_() >= 0.20D) {
            return;
        }

        // The struck mob leads the chain, followed by up to two nearest neighbours.
        List<LivingEntity> group = new ArrayList<>(3);
        group.add(struck);
        group.addAll(nearestPartners(struck, 2));
        // With no partner in range, nothing happens: no group, no slowness and no sound.
        if (group.size() < 2) {
            return;
        }

        int duration = ChainingEnchantment.durationTicks(level);
        GROUPS.add(new ChainGroup(group, duration));
        for (LivingEntity member : group) {
            applySlowness(member);
        }
        playChainSound(struck);

        int[] ids = group.stream().mapToInt(Entity::m_19879_).toArray();
        // Clients get only entity ids and the duration; ticking and pulling stay on the server.
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> struck),
                new ChainLinksPacket(ids, duration));
    }

    /** Up to {@code max} nearest living mobs close enough to chain to the centre. */
    private static List<LivingEntity> nearestPartners(Mob center, int max) {
        AABB box = center.m_20191_().m_82400_(PARTNER_RANGE);
        // The box is cubic, so the distance test trims it to a sphere of 6 blocks (36 squared).
        List<Mob> found = center.m_9236_().m_6443_(Mob.class, box,
                m -> m != center && m.m_6084_() && !isTamedPet(m)
                        && center.m_20280_(m) <= PARTNER_RANGE * PARTNER_RANGE);
        // Nearest first, so the chain runs struck mob, closest partner, then second closest.
        found.sort(Comparator.comparingDouble(center::m_20280_));
        // The sublist is copied so the group does not depend on the found list.
        return new ArrayList<>(found.subList(0, Math.min(max, found.size())));
    }

    /** Pulls every chained group together and ends groups that have run out. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || GROUPS.isEmpty()) {
            return;
        }
        Iterator<ChainGroup> it = GROUPS.iterator();
        while (it.hasNext()) {
            ChainGroup group = it.next();
            // Dead or removed members lose their slowness and are dropped before the size check.
            group.mobs.removeIf(mob -> {
                if (!mob.m_6084_() || mob.m_213877_()) {
                    removeSlowness(mob);
                    return true;
                }
                return false;
            });
            // remaining drops once per tick, so the duration is counted in ticks. When fewer than
            // two members are left, or time runs out, the survivors' slowness is removed with the
            // group, except on a mob that another group still holds.
            if (group.mobs.size() < 2 || --group.remaining <= 0) {
                for (LivingEntity mob : group.mobs) {
                    if (GROUPS.stream().noneMatch(other -> other != group && other.mobs.contains(mob))) {
                        removeSlowness(mob);
                    }
                }
                it.remove();
                continue;
            }

            boolean yanked = false;
            // Only adjacent pairs are tethered, so three mobs form a line; the first and last are
            // never linked directly.
            for (int i = 0; i < group.mobs.size() - 1; i++) {
                // The |= operator does not short-circuit, so every pair is pulled even after one
                // has already yanked.
                yanked |= tether(group.mobs.get(i), group.mobs.get(i + 1));
            }
            if (yanked) {
                LivingEntity anchor = group.mobs.get(0);
                long now = anchor.m_9236_().m_46467_();
                // At most one rattle per 20 ticks per group, played at the leading mob.
                if (now - group.lastRattle >= 20) {
                    group.lastRattle = now;
                    playChainSound(anchor);
                }
            }
        }
    }

    /**
     * When two chained neighbours are further apart than {@link #LINK_LENGTH},
     * cancels each one's motion away from the other and pulls both toward each
     * other in proportion to the stretch (capped at 0.8). Returns whether it
     * actually pulled.
     */
    private static boolean tether(LivingEntity a, LivingEntity b) {
        Vec3 ca = a.m_20182_().m_82520_(0.0D, a.m_20206_() * 0.5D, 0.0D);
        Vec3 cb = b.m_20182_().m_82520_(0.0D, b.m_20206_() * 0.5D, 0.0D);
        Vec3 toB = cb.m_82546_(ca);
        double dist = toB.m_82553_();
        // Within slack there is no force. The second test also keeps the division below away from
        // zero.
        if (dist <= LINK_LENGTH || dist < 1.0E-4D) {
            return false;
        }

        Vec3 dir = toB.m_82490_(1.0D / dist);
        // For a, outward means away from b, which is the reverse of dir.
        cancelOutwardMotion(a, dir.m_82490_(-1.0D));
        cancelOutwardMotion(b, dir);
        // At a distance of 5.0, the stretch is 2.0 and the pull is 0.5. Any stretch of 3.2 or more
        // hits the 0.8 cap.
        double pull = Math.min((dist - LINK_LENGTH) * PULL_STRENGTH, 0.8D);
        Vec3 impulse = dir.m_82490_(pull);
        // The impulses are equal and opposite: a is pushed toward b and b toward a.
        a.m_20256_(a.m_20184_().m_82549_(impulse));
        b.m_20256_(b.m_20184_().m_82546_(impulse));
        a.f_19864_ = true;
        b.f_19864_ = true;
        return true;
    }

    private static void cancelOutwardMotion(LivingEntity entity, Vec3 away) {
        Vec3 motion = entity.m_20184_();
        // This is the part of the motion along away. Only a positive part (moving apart) is
        // removed; inward motion is kept.
        double outward = motion.m_82526_(away);
        if (outward > 0.0D) {
            entity.m_20256_(motion.m_82546_(away.m_82490_(outward)));
        }
    }

    private static void applySlowness(LivingEntity entity) {
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        // Removing first avoids adding a second modifier under the same id, which the attribute
        // rejects with an exception.
        speed.m_22120_(SLOWNESS_ID);
        // MULTIPLY_TOTAL with -0.30 leaves 70% of the mob's final movement speed.
        speed.m_22118_(new AttributeModifier(SLOWNESS_ID,
                "Chained slowness", -SLOWNESS_FRACTION, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void removeSlowness(LivingEntity entity) {
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(SLOWNESS_ID);
        }
    }

    private static void playChainSound(LivingEntity at) {
        at.m_9236_().m_6263_(null, at.m_20185_(), at.m_20186_(), at.m_20189_(),
                ModSounds.CHAIN.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Without this, the slowness modifier would stay on the mobs after their groups are
        // forgotten.
        for (ChainGroup group : GROUPS) {
            for (LivingEntity mob : group.mobs) {
                removeSlowness(mob);
            }
        }
        GROUPS.clear();
    }

    /** Tamed wolves, horses, cats, llamas — tamed-ness is the common denominator. */
    private static boolean isTamedPet(LivingEntity entity) {
        // Ownable entities count once their owner value is set. Horses are checked separately
        // through their own tamed test.
        if (entity instanceof OwnableEntity ownable && ownable.m_21805_() != null) {
            return true;
        }
        return entity instanceof AbstractHorse horse && horse.m_30614_();
    }
}
