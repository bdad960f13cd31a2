// Stand-in for Minecraft's LivingEntity (host, not served): health, attributes and equipment; hurt runs the
// Forge damage events in the game's order (attack, hurt, enchantment protection, damage, death).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean fallFlying;

    /**
     * Every registered attribute gets an instance at its default, unlike Minecraft, where only the
     * attributes the entity type's supplier lists exist and others look up as null.
     */
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        ForgeMod.BLOCK_REACH.get(); // Forge's reach attributes are registered once ForgeMod is loaded
        for (Attribute attribute : ForgeRegistries.ATTRIBUTES.getValues()) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /**
     * Posts no Forge heal event, unlike Forge, which lets listeners change or cancel the amount
     * first.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** Puts the stack in the slot; the attribute modifiers of the old stack go and those of the new one apply. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // Modifiers change at once here, where Minecraft applies equipment changes when it next
        // ticks the entity.
        applyModifiers(m_6844_(slot).getAttributeModifiers(slot), false);
        equipment.put(slot, stack);
        applyModifiers(stack.getAttributeModifiers(slot), true);
    }

    private void applyModifiers(List<Map.Entry<Attribute, AttributeModifier>> modifiers, boolean add) {
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers) {
            AttributeInstance instance = m_21051_(entry.getKey());
            if (instance != null) {
                instance.m_22120_(entry.getValue().m_22209_());
                if (add) {
                    instance.m_22118_(entry.getValue());
                }
            }
        }
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** The armour slots, feet first. */
    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST),
                m_6844_(EquipmentSlot.HEAD));
    }

    /** Tells the level that the item in slot broke: entity event 47, 48 for the hands, 49 to 52 head to feet. */
    public void m_21166_(EquipmentSlot slot) {
        int id = slot.m_20743_() == EquipmentSlot.Type.HAND ? 47 + slot.ordinal() : 54 - slot.ordinal();
        m_9236_().m_7605_(this, (byte) id);
    }

    public void m_21190_(InteractionHand hand) {
        m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    protected void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) {
            return false;
        }
        float damage = hurt.getAmount();
        // Only enchantment protection lowers the damage here; Minecraft also applies armour
        // points, absorption and the hurt cooldown.
        int protection = EnchantmentHelper.m_44856_(m_6168_(), source);
        if (protection > 0) {
            damage *= 1.0F - Math.min(protection, 20) / 25.0F;
        }
        LivingDamageEvent dealt = new LivingDamageEvent(this, source, damage);
        if (MinecraftForge.EVENT_BUS.post(dealt) || dealt.getAmount() <= 0.0F) {
            return true;
        }
        m_21153_(health - dealt.getAmount());
        if (health <= 0.0F) {
            m_6667_(source);
        }
        return true;
    }

    /**
     * Death: the death event, then (for a server-side death) the carried items as drops through the drops event
     * and the XP reward through the experience event.
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || m_9236_().f_46443_) {
            return;
        }
        List<ItemEntity> drops = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_()) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
                equipment.put(slot, ItemStack.f_41583_);
            }
        }
        // Looting level 0 and recently-hit true are fixed here, where Minecraft passes the values
        // from the actual kill.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, true))) {
            drops.forEach(m_9236_()::m_7967_);
        }
        Player attacker = source.m_7639_() instanceof Player p ? p : null;
        LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, attacker, m_213860_());
        if (!MinecraftForge.EVENT_BUS.post(xp) && xp.getDroppedExperience() > 0) {
            ExperienceOrb.m_147082_((net.minecraft.server.level.ServerLevel) m_9236_(), m_20182_(),
                    xp.getDroppedExperience());
        }
    }

    /** The XP this entity drops on death. */
    public int m_213860_() {
        return 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Posted after the entity tick with cancellation ignored; Forge posts it first and skips
        // the tick if it is cancelled.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }
}
