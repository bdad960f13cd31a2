/*
 * Listens for item right-clicks on the Forge event bus. When the player holds a firework rocket
 * and the chest-slot item carries the propulsion enchantment, it adds a push along the player's
 * look vector to the player's current velocity, so the push builds on the rocket's own effect
 * rather than replacing it.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.enchantment.PropulsionEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Propulsion: using a firework rocket while gliding with a propulsion-enchanted
 * elytra gives an extra push in the look direction, scaled by level. Runs
 * server-side only.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PropulsionHandler {
    private PropulsionHandler() {}

    @SubscribeEvent
    public static void onUseFirework(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        // Returning early on the client side means the velocity change is applied only once, by
        // the server, and only while the gliding check passes.
        if (player.m_9236_().f_46443_ || !player.m_21255_()) return;
        if (!(event.getItemStack().m_41720_() instanceof FireworkRocketItem)) return;

        ItemStack elytra = player.m_6844_(EquipmentSlot.CHEST);
        int level = EnchantmentHelper.m_44843_(ModEnchantments.PROPULSION.get(), elytra);
        if (level <= 0) return;

        // The push length is launchBoost(level) applied to the look vector, so a higher level
        // gives a longer push in the same direction.
        Vec3 boost = player.m_20154_().m_82490_(PropulsionEnchantment.launchBoost(level));
        player.m_20256_(player.m_20184_().m_82549_(boost));
        player.f_19864_ = true;
    }
}
