package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.RejuvenateEnchantment;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rejuvenate adds extra natural regeneration while the player is hurt and well
 * fed. Each tick it restores a small amount scaled by the total Rejuvenate
 * level on worn armor and adds matching exhaustion so food consumption stays
 * proportional to the healing.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RejuvenateHandler {
    /** Base health per tick before scaling by level. */
    private static final float BASE_REGEN_PER_TICK = 1.0F / 80.0F;
    /** Exhaustion per health healed, matching vanilla natural regeneration. */
    private static final float EXHAUSTION_PER_HEAL = 6.0F;
    /** Vanilla natural regeneration only runs at 18 food or more — unchanged here. */
    private static final int REGEN_FOOD_THRESHOLD = 18;

    private RejuvenateHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire at both START and END. Without this check the healing would apply
        // twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.m_9236_();
        if (level.f_46443_) return;
        // Obeys this game rule, so turning it off also turns off Rejuvenate.
        if (!level.m_46469_().m_46207_(GameRules.f_46139_)) return;
        if (!player.m_36325_() || player.m_36324_().m_38702_() < REGEN_FOOD_THRESHOLD) return;

        int totalLevels = 0;
        // Sums levels across all worn armour, so four pieces at level 1 give a total of 4.
        for (ItemStack armor : player.m_6168_()) {
            totalLevels += EnchantmentHelper.m_44843_(ModEnchantments.REJUVENATE.get(), armor);
        }
        if (totalLevels <= 0) return;

        // Example: a total of 4 gives percent 0.1, so heal is 0.0125 × 0.1 = 0.00125 per tick and
        // exhaustion is 6 × 0.00125 = 0.0075.
        float percent = totalLevels * RejuvenateEnchantment.REGEN_PER_LEVEL;
        float healAmount = BASE_REGEN_PER_TICK * percent;
        if (healAmount <= 0.0F) return;
        player.m_5634_(healAmount);
        // Exhaustion is charged from healAmount, not from the health actually gained.
        player.m_36399_(EXHAUSTION_PER_HEAL * healAmount);
    }
}
