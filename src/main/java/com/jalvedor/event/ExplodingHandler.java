package com.jalvedor.event;

import com.jalvedor.enchantment.ExplodingEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Exploding: when an entity is killed by a player whose main-hand item carries the enchantment,
 * it explodes — a level-scaled fraction of the corpse's max health is dealt to every other living
 * entity nearby except the killer. There is no terrain damage.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExplodingHandler {

    /** Flat radius (in blocks) of the death explosion. */
    private static final double RADIUS = 3.0D;

    private ExplodingHandler() {}

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // The killer is taken from m_7639_ only, and there is no check of m_7640_ here.
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return; // only player kills trigger it
        }
        LivingEntity dead = event.getEntity();
        if (!(dead.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int enchantLevel = EnchantmentHelper.m_44843_(ModEnchantments.EXPLODING.get(), player.m_21205_());
        if (enchantLevel <= 0) {
            return;
        }

        // The damage is the corpse's max health times the fraction. For example, 20 max health
        // with a fraction of 0.25 deals 5 to each target.
        float damage = dead.m_21233_() * ExplodingEnchantment.damageFraction(enchantLevel);
        double cx = dead.m_20185_();
        // The blast centre is the corpse's horizontal position at half its height.
        double cy = dead.m_20186_() + dead.m_20206_() * 0.5D;
        double cz = dead.m_20189_();

        // The particles and sound below still play when the damage is zero.
        if (damage > 0.0F) {
            DamageSource source = level.m_269111_().m_269036_(null, null);
            // The inflated bounding box over-collects. The squared-distance test below trims the
            // hits to a sphere of radius 3 around the centre, i.e. distance squared <= 9.
            AABB area = dead.m_20191_().m_82400_(RADIUS);
            for (LivingEntity target : level.m_45976_(LivingEntity.class, area)) {
                // The corpse, the killer and entities that fail m_6084_ are never hit.
                if (target == dead || target == player || !target.m_6084_()) {
                    continue;
                }
                if (target.m_20275_(cx, cy, cz) <= RADIUS * RADIUS) {
                    target.m_6469_(source, damage);
                }
            }
        }

        // Flavour: a particle burst + the blast sound — no terrain damage.
        level.m_8767_(ParticleTypes.f_123813_, cx, cy, cz, 8, 0, 0, 0, 5);
        level.m_6263_(null, cx, cy, cz, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);
    }
}
