package com.jalvedor.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers the mod's particle types. */
public final class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "jalvedor");

    /**
     * This resolves as jalvedor:frozen_snowflake only after PARTICLES is registered with
     * the mod event bus.
     */
    public static final RegistryObject<SimpleParticleType> FROZEN_SNOWFLAKE =
            PARTICLES.register("frozen_snowflake", () -> new SimpleParticleType(false));

    private ModParticles() {
    }
}
