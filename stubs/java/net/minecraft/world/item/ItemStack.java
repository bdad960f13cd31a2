// Stand-in for Minecraft's ItemStack (host, not served): an item, a count, damage and enchantments; saved to and
// read from a CompoundTag by registry ids.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private int damage;
    public final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public boolean m_41763_() {
        return !m_41619_() && item.m_41465_();
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.m_41462_();
    }

    public int m_41773_() {
        return damage;
    }

    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    public boolean m_41768_() {
        return m_41763_() && damage > 0;
    }

    /**
     * Wears the item by amount (never on the client or for a creative player); when the damage reaches the
     * maximum, onBroken runs and the item is used up.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unlike Minecraft's, wear here is not lessened by Unbreaking and adds no stat when the
        // item breaks; the amount counts in full.
        if (entity.m_9236_().f_46443_ || (entity instanceof Player p && p.m_7500_()) || !m_41763_()) {
            return;
        }
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public boolean m_41735_(BlockState state) {
        return m_41720_().m_8096_(state);
    }

    public InteractionResult m_41661_(UseOnContext context) {
        return m_41720_().m_6225_(context);
    }

    public void m_41663_(Enchantment enchantment, int level) {
        // A second call for the same enchantment keeps the higher level here, where Minecraft's
        // appends another entry to the stack's enchantment list.
        enchantments.merge(enchantment, level, Math::max);
    }

    /** The attribute modifiers this stack gives in slot, as Forge's ItemAttributeModifierEvent collects them. */
    public List<Map.Entry<Attribute, AttributeModifier>> getAttributeModifiers(EquipmentSlot slot) {
        // Gives a list of entries, where Forge gives a Multimap. It starts from no default
        // modifiers of the item, so only what the event's listeners add is returned.
        if (m_41619_()) {
            return new ArrayList<>();
        }
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && a.damage == b.damage && a.enchantments.equals(b.enchantments);
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        // Count is written as an int here, and Damage and Enchantments sit at the top of the tag,
        // where Minecraft's writes Count as a byte and keeps damage and enchantments inside a
        // nested "tag" compound.
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        tag.m_128405_("Count", m_41613_());
        tag.m_128405_("Damage", damage);
        CompoundTag saved = new CompoundTag();
        enchantments.forEach((e, level) -> saved.m_128405_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(e)), level));
        tag.m_128365_("Enchantments", saved);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = tag.m_128441_("id") ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id"))) : null;
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        stack.damage = tag.m_128451_("Damage");
        CompoundTag saved = tag.m_128469_("Enchantments");
        for (String id : saved.m_128431_()) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(id));
            if (enchantment != null) {
                stack.enchantments.put(enchantment, saved.m_128451_(id));
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_());
    }
}
