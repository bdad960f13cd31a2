/*
 * Breaks equipped items carrying Curse of Fragility once their m_41773_ value reaches
 * CurseOfFragilityEnchantment.usableDurability of the stack's m_41776_ value. Every equipment slot
 * of the ticking player is checked, once per tick in the END phase, and not when the level's
 * f_46443_ flag is set.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.CurseOfFragilityEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Curse of Fragility: an equipped cursed item breaks once its damage reaches
 * the usable durability limit. Checked every player tick on the server.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CurseOfFragilityHandler {

    private CurseOfFragilityHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase keeps the check to one run per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        Player player = event.player;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            // Empty stacks and stacks that fail m_41763_ have no damage to compare, so they are
            // skipped before the enchantment lookup.
            if (stack.m_41619_() || !stack.m_41763_()) {
                continue;
            }
            if (EnchantmentHelper.m_44843_(ModEnchantments.CURSE_OF_FRAGILITY.get(), stack) <= 0) {
                continue;
            }
            // The >= also catches stacks already past the limit; if usableDurability returns 200,
            // a stack at 200 or more damage breaks.
            if (stack.m_41773_() >= CurseOfFragilityEnchantment.usableDurability(stack.m_41776_())) {
                // m_21166_ is called for the slot before m_41774_ shrinks the stack by one.
                player.m_21166_(slot);
                stack.m_41774_(1);
            }
        }
    }
}
