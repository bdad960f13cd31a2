// Stand-in for Forge's ItemAttributeModifierEvent (host, not served): collects the attribute modifiers an item
// gives in one equipment slot.
package net.minecraftforge.event;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final List<Map.Entry<Attribute, AttributeModifier>> modifiers = new ArrayList<>();

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType) {
        this.stack = stack;
        this.slotType = slotType;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public EquipmentSlot getSlotType() {
        return slotType;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.add(new AbstractMap.SimpleEntry<>(attribute, modifier));
    }

    /**
     * Returns the live, writable list of pairs, duplicates included; Forge instead returns an
     * unmodifiable multimap of the modifiers.
     */
    public List<Map.Entry<Attribute, AttributeModifier>> getModifiers() {
        return modifiers;
    }
}
