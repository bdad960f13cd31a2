package com.jalvedor.event;

import com.jalvedor.enchantment.AccelerateEnchantment;
import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Speeds up tridents enchanted with Accelerate. A thrown trident keeps the
 * {@code Trident} NBT compound of its source stack, so the compound is captured
 * into an {@link ItemStack} and its enchantment level read from there. The
 * trident's velocity is boosted when it spawns in the world, and its impact
 * damage is boosted when it hits a living entity — together these read as a
 * noticeably faster, harder-hitting throw.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AccelerateHandler {

    /** Persistent-data flag set on a trident once its throw has been boosted. */
    private static final String BOOSTED_FLAG = "JalveDorAccelerated";

    private AccelerateHandler() {
    }

    /** Boosts a freshly thrown trident's velocity based on its Accelerate level. */
    @SubscribeEvent
    public static void onTridentSpawn(EntityJoinLevelEvent event) {
        // Skipped when the level's f_46443_ flag is set, so the velocity boost is applied only on
        // the other side of that check, once per throw (see BOOSTED_FLAG below).
        if (event.getLevel().f_46443_) {
            return;
        }
        if (!(event.getEntity() instanceof ThrownTrident trident)) {
            return;
        }
        // The flag is saved with the trident, so one that joins a level again (a reloaded chunk, a
        // portal) keeps its speed, and its stack is not read again.
        if (trident.getPersistentData().m_128471_(BOOSTED_FLAG)) {
            return;
        }
        int level = accelerateLevel(trident);
        if (level <= 0) {
            return;
        }
        trident.getPersistentData().m_128379_(BOOSTED_FLAG, true);
        // The existing velocity is scaled rather than replaced, so the throw keeps its direction
        // and only its speed changes by speedMultiplier(level).
        trident.m_20256_(trident.m_20184_().m_82490_(AccelerateEnchantment.speedMultiplier(level)));
    }

    /** Boosts impact damage when an Accelerate enchanted trident strikes a living entity. */
    @SubscribeEvent
    public static void onTridentHit(LivingHurtEvent event) {
        // Only hits whose direct cause is the thrown trident count; striking with a trident held
        // in hand never reaches the multiplier.
        if (!(event.getSource().m_7640_() instanceof ThrownTrident trident)) {
            return;
        }
        int level = accelerateLevel(trident);
        if (level <= 0) {
            return;
        }
        // This runs before armour reduces the hit, so the multiplier scales the incoming damage.
        event.setAmount(event.getAmount() * AccelerateEnchantment.damageMultiplier(level));
    }

    /** The Accelerate level on the trident's source stack, or 0 if unenchanted. */
    private static int accelerateLevel(ThrownTrident trident) {
        // A full save of the trident is built on every call: once when it spawns and again on each
        // hit.
        CompoundTag saved = new CompoundTag();
        trident.m_7380_(saved);
        ItemStack stack = ItemStack.m_41712_(saved.m_128469_("Trident"));
        return EnchantmentHelper.m_44843_(ModEnchantments.ACCELERATE.get(), stack);
    }
}
