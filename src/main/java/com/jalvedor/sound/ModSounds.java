/*
 * Declares three sound events in the jalvedor namespace through one Forge deferred register, each
 * with a registry name equal to its ResourceLocation path.
 */
package com.jalvedor.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom {@link SoundEvent}s registered by the mod.
 */
public final class ModSounds {

    /**
     * Holds every entry below; the RegistryObject fields resolve only after this register has run,
     * so reading them earlier fails.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jalvedor");

    /**
     * Registry name and ResourceLocation path match, giving id jalvedor:freeze_damage; the
     * supplier runs at registration, not class load.
     */
    public static final RegistryObject<SoundEvent> FREEZE_DAMAGE =
            SOUND_EVENTS.register("freeze_damage", () -> SoundEvent.m_262824_(
                    new ResourceLocation("jalvedor", "freeze_damage")));

    /**
     * Follows the FREEZE_DAMAGE pattern, giving id jalvedor:shockwave.
     */
    public static final RegistryObject<SoundEvent> SHOCKWAVE =
            SOUND_EVENTS.register("shockwave", () -> SoundEvent.m_262824_(
                    new ResourceLocation("jalvedor", "shockwave")));

    /**
     * Same pattern again, giving id jalvedor:chain.
     */
    public static final RegistryObject<SoundEvent> CHAIN =
            SOUND_EVENTS.register("chain", () -> SoundEvent.m_262824_(
                    new ResourceLocation("jalvedor", "chain")));

    /**
     * Static holder only.
     */
    private ModSounds() {}
}
