package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.PrecisionEnchantment;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Precision (bow) &mdash; extra damage for head hits.
 *
 * <p>Every arrow shot by an entity holding a bow with the enchantment gets
 * its level stored on the entity's persistent NBT. When such an arrow hits
 * at or above the target's eye height (minus a small margin), the damage is
 * multiplied by {@code (1 + 0.0625 * level)} and crit particles are shown.</p>
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PrecisionHandler {

    private static final String LEVEL_KEY = "JalveDorPrecision";

    /** How far (blocks) below the target's eye height a hit still counts as a
        head hit. */
    private static final double HEAD_MARGIN = 0.25;

    private PrecisionHandler() {}

    /**
     * Stamp the arrow with the Precision level of the shooter's bow as soon
     * as it joins the world. Both hands are checked and the higher level
     * wins. Ricochet arrows and arrows that already carry a level are
     * skipped.
     */
    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (arrow.getPersistentData().m_128471_(RicochetHandler.RICOCHET_ARROW_FLAG)) return;
        // Persistent data stays with the arrow, so an arrow that joins a level again keeps its
        // first level instead of re-reading the shooter's hands.
        if (arrow.getPersistentData().m_128441_(LEVEL_KEY)) return; // already tagged
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) return;

        // A non-bow in either hand counts as level 0, so a Precision bow in the off hand still
        // applies.
        int level = Math.max(precisionLevel(shooter.m_21205_()),
                             precisionLevel(shooter.m_21206_()));
        if (level > 0) {
            arrow.getPersistentData().m_128405_(LEVEL_KEY, level);
        }
    }

    @SubscribeEvent
    public static void onArrowHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) return;

        int level = arrow.getPersistentData().m_128451_(LEVEL_KEY);
        if (level <= 0) return;

        LivingEntity target = event.getEntity();

        // Only head hits: the arrow must be at or above eye height minus the margin.
        if (arrow.m_20186_() >= target.m_20188_() - HEAD_MARGIN) {
            // Level 4 gives a multiplier of 1.25, turning 8 damage into 10.
            float mult = 1.0f + (float) (PrecisionEnchantment.DAMAGE_PER_LEVEL * level);
            event.setAmount(event.getAmount() * mult);

            // Particles are only sent when the target is in a server level.
            if (target.m_9236_() instanceof ServerLevel server) {
                server.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(), target.m_20188_(), target.m_20189_(),
                        12, 0.3d, 0.2d, 0.3d, 0.25d);
            }
        }
    }

    // ---- Helpers ------------------------------------------------------------

    private static int precisionLevel(ItemStack stack) {
        if (!(stack.m_41720_() instanceof BowItem)) return 0;
        return EnchantmentHelper.m_44843_(ModEnchantments.PRECISION.get(), stack);
    }
}
