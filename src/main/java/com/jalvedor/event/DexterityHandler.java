/*
 * Adds an attack speed modifier to a main-hand stack's attributes whenever
 * ItemAttributeModifierEvent is fired for a stack with Dexterity. The amount scales with level and
 * is applied as MULTIPLY_TOTAL under one fixed UUID.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.DexterityEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dexterity: +10% attack speed per level on a main-hand item, as a
 * multiplier of the total.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DexterityHandler {

    /** Fixed modifier UUID so the modifier does not stack across recomputations. */
    private static final UUID ATTACK_SPEED_ID = UUID.fromString("8a4f0e2c-3b1d-4e6a-9c2f-1d3b5a7e9c01");

    private DexterityHandler() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        // Attributes are asked for slot by slot; skipping other slots keeps the bonus off the item
        // when it is worn or held in the off hand.
        if (event.getSlotType() != EquipmentSlot.MAINHAND) {
            return;
        }
        ItemStack stack = event.getItemStack();
        int level = EnchantmentHelper.m_44843_(ModEnchantments.DEXTERITY.get(), stack);
        if (level <= 0) {
            return;
        }
        // With ATTACK_SPEED_PER_LEVEL at 0.1, level 3 gives 0.3, and MULTIPLY_TOTAL turns an
        // attack speed of 1.6 into 2.08.
        double bonus = DexterityEnchantment.ATTACK_SPEED_PER_LEVEL * level;
        // Every level uses ATTACK_SPEED_ID, so the item carries one Dexterity modifier whose
        // amount follows the level.
        event.addModifier(Attributes.f_22283_,
                new AttributeModifier(ATTACK_SPEED_ID, "Dexterity attack speed",
                        bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
}
