package com.jalvedor.event;

import com.jalvedor.enchantment.ExtensionEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Extension: +33% block and entity reach while worn on the chest. Implemented as attribute
 * modifiers on the chest item via {@link ItemAttributeModifierEvent}, applied as a multiplier of
 * total — zero per-tick work.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExtensionHandler {

    /** Fixed UUIDs so the modifiers compare equal and never stack with themselves. */
    private static final UUID BLOCK_REACH_ID = UUID.fromString("6f30cfc1-6f4b-4a72-9c3e-1a8d5b2e7f41");
    /**
     * The two IDs must differ from each other, or the block and entity modifiers would share one
     * identity.
     */
    private static final UUID ENTITY_REACH_ID = UUID.fromString("2c9a4d83-58e1-4c17-8f6b-7d0e3a9c5b12");

    private ExtensionHandler() {}

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        // Only the chest slot gets the modifiers. The same item reported for any other slot gets
        // nothing.
        if (event.getSlotType() != EquipmentSlot.CHEST) {
            return;
        }
        // The level is only tested for > 0, so every level gives the same bonus.
        if (EnchantmentHelper.m_44843_(ModEnchantments.EXTENSION.get(), event.getItemStack()) <= 0) {
            return;
        }
        // MULTIPLY_TOTAL with 1/3 scales the final value by 4/3. For example, a total reach of 4.5
        // becomes 6.0.
        double fraction = ExtensionEnchantment.REACH_BONUS;
        event.addModifier(ForgeMod.BLOCK_REACH.get(),
                new AttributeModifier(BLOCK_REACH_ID, "Extension block reach", fraction, AttributeModifier.Operation.MULTIPLY_TOTAL));
        event.addModifier(ForgeMod.ENTITY_REACH.get(),
                new AttributeModifier(ENTITY_REACH_ID, "Extension entity reach", fraction, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
}
