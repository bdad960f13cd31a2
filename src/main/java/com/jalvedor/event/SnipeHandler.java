package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.SnipeEnchantment;

import net.minecraft.nbt.CompoundTag;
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
 * Snipe: a ranged damage bonus for bows, scaling with how far the arrow traveled
 * before hitting its target.
 *
 * <p>The bow's enchant level and the arrow's launch position are stamped onto the
 * arrow entity's persistent data when it spawns ({@link EntityJoinLevelEvent}),
 * and the damage multiplier is applied when the arrow hits ({@link LivingHurtEvent}).
 * The multiplier reads the straight-line distance from the launch position, so it
 * only grows with range.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SnipeHandler {
    //Keys under which the enchant level and launch position are stashed on the arrow.
    private static final String LEVEL_KEY = "JalveDorSnipe";
    private static final String START_X = "JalveDorSnipeX";
    private static final String START_Y = "JalveDorSnipeY";
    private static final String START_Z = "JalveDorSnipeZ";

    private SnipeHandler() {}

    /**
     * Stamps Snipe onto arrows shot by an enchanted bow. The level is read from
     * the bow the shooter holds in either hand when the arrow spawns.
     */
    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        //arrows cloned for ricochet aren't fresh shots, so they get no snipe bonus.
        if (arrow.getPersistentData().m_128471_(RicochetHandler.RICOCHET_ARROW_FLAG)) return;
        // An arrow already stamped keeps its first data, so joining a level again does not reset
        // its launch point.
        if (arrow.getPersistentData().m_128441_(LEVEL_KEY)) return;
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) return;

        // The bow may be in either hand, and the higher level wins. A non-bow stack counts as 0.
        int level = Math.max(
                snipeLevel(
                        shooter.m_21205_()
                ),
                snipeLevel(
                        shooter.m_21206_()
                )
        );
        if (level <= 0) return;

        CompoundTag data = arrow.getPersistentData();
        data.m_128405_(LEVEL_KEY, level);
        // The arrow's position at spawn is taken as the launch point for the distance check.
        data.m_128347_(START_X, arrow.m_20185_());
        data.m_128347_(START_Y, arrow.m_20186_());
        data.m_128347_(START_Z, arrow.m_20189_());
    }

    /** Multiplies a stamped arrow's damage based on the distance it traveled. */
    @SubscribeEvent
    public static void onArrowHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) return;

        CompoundTag data = arrow.getPersistentData();
        int level = data.m_128451_(LEVEL_KEY);
        // Arrows that were never stamped end here.
        if (level <= 0) return;

        double dx = arrow.m_20185_() - data.m_128459_(START_X);
        double dy = arrow.m_20186_() - data.m_128459_(START_Y);
        double dz = arrow.m_20189_() - data.m_128459_(START_Z);
        // This is straight-line distance, so a high arc's extra path length earns nothing.
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        //+2.5% per level per 10 blocks traveled, so it only rewards range.
        float multiplier = 1 +
                (float) (SnipeEnchantment.DAMAGE_PER_LEVEL_PER_10_BLOCKS * level * (distance / 10.0));

        // There is no cap. For example, level 3 at 40 blocks gives 1 + 0.025 × 3 × 4 = 1.3, that
        // is, +30%.
        event.setAmount(event.getAmount() * multiplier);
    }

    /** The {@link ModEnchantments#SNIPE} level on a bow stack, or 0 if none / not a bow. */
    private static int snipeLevel(ItemStack stack) {
        if (!(stack.m_41720_() instanceof BowItem)) return 0;
        return EnchantmentHelper.m_44843_(
                ModEnchantments.SNIPE.get(), stack
        );
    }
}
