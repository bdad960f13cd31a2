package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.SpikedEnchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spiked: a fishing hook cast from a rod with this enchantment damages any
 * entity it hits, other than the player who cast it.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpikedHandler {
    private SpikedHandler() {}

    @SubscribeEvent
    public static void onHookEntity(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof FishingHook hook)) return;
        if (hook.m_9236_().f_46443_) return;
        // Only entity hits deal damage; block hits are ignored.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) return;
        Player player = hook.m_37168_();
        // A hook with no owning player does nothing.
        if (player == null) return;
        Entity target = hit.m_82443_();
        // The caster is never hurt by their own hook.
        if (target == player) return;

        // The rod may be in either hand, and the higher level wins. A non-rod stack counts as 0.
        int level = Math.max(
                rodSpiked(player.m_21205_()),
                rodSpiked(player.m_21206_())
        );
        if (level <= 0) return;

        // The event is not cancelled, so the hook's normal impact handling still runs after this
        // damage.
        target.m_6469_(
                hook.m_269291_().m_269390_(hook, player),
                SpikedEnchantment.damage(level)
        );
    }

    /** The {@link ModEnchantments#SPIKED} level on a rod stack, or 0 if none / not a fishing rod. */
    private static int rodSpiked(ItemStack stack) {
        if (!(stack.m_41720_() instanceof FishingRodItem)) return 0;
        return EnchantmentHelper.m_44843_(
                ModEnchantments.SPIKED.get(), stack
        );
    }
}
