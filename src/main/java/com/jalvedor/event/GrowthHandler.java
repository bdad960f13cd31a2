package com.jalvedor.event;

import com.jalvedor.enchantment.GrowthEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Growth &mdash; an armour enchantment that raises the wearer's max health
 * by <strong>1 health point per level</strong> for each equipped piece that
 * carries it. We hook
 * <ul>
 *   <li>{@link ItemAttributeModifierEvent} &mdash; adds the health modifier
 *       when the item sits in its own equipment slot</li>
 *   <li>{@link TickEvent.PlayerTickEvent} &mdash; clamps the player's health
 *       down to the max if the max shrinks</li>
 * </ul>
 *
 * <p>Because the modifier is only added for the item's own equipment slot,
 * it goes away when the item is taken off &mdash; no extra cleanup is
 * needed.</p>
 */
@Mod.EventBusSubscriber(modid = "jalvedor",
                        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GrowthHandler {

    /** Stable, unique per-slot UUIDs so the modifiers of several Growth
     *  armour pieces don't replace each other. */
    private static final Map<EquipmentSlot, UUID> MODIFIER_IDS =
            new EnumMap<>(EquipmentSlot.class);

    static {
        // These four armour slots are the only keys, so an item whose own slot is a hand never
        // gets an id and gets no bonus.
        MODIFIER_IDS.put(EquipmentSlot.HEAD,  UUID.fromString("9a3d1f6e-7b2c-4e51-9d84-0a1b2c3d4e01"));
        MODIFIER_IDS.put(EquipmentSlot.CHEST, UUID.fromString("9a3d1f6e-7b2c-4e51-9d84-0a1b2c3d4e02"));
        MODIFIER_IDS.put(EquipmentSlot.LEGS,  UUID.fromString("9a3d1f6e-7b2c-4e51-9d84-0a1b2c3d4e03"));
        MODIFIER_IDS.put(EquipmentSlot.FEET,  UUID.fromString("9a3d1f6e-7b2c-4e51-9d84-0a1b2c3d4e04"));
    }

    private GrowthHandler() {}

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        EquipmentSlot      slot      = event.getSlotType();
        ItemStack          stack     = event.getItemStack();
        int                level     = EnchantmentHelper.m_44843_(
                                           ModEnchantments.GROWTH.get(), stack);

        if (level <= 0) return;

        // Only add the modifier when the item is in its own equipment slot.
        if (Mob.m_147233_(stack) != slot) return;

        UUID id = MODIFIER_IDS.get(slot);
        // Null for any slot not in MODIFIER_IDS, and then no modifier is added at all.
        if (id == null) return;

        // +1 max health per level.
        double bonus = level * GrowthEnchantment.HEALTH_PER_LEVEL;

        // One modifier per piece, each with its slot's id. Two pieces at level 3 give +6 max
        // health, or three hearts.
        event.addModifier(
                Attributes.f_22276_,
                new AttributeModifier(
                        id,
                        "Growth health bonus",
                        bonus,
                        AttributeModifier.Operation.ADDITION));
    }

    /**
     * When max health shrinks (e.g. a Growth piece is taken off), the player
     * keeps their previous health value. Clamp it back down to the current
     * max on the server.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in two phases, and only END runs, so the clamp happens once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player p = event.player;
        if (p.m_9236_().f_46443_) return; // client-side no-op

        float max = p.m_21233_();
        // This only lowers health and never raises it. A health of 26 with a max of 20 becomes 20.
        if (p.m_21223_() > max) {
            p.m_21153_(max);
        }
    }
}
