// Stand-in for Forge's RegisterParticleProvidersEvent (host, not served): MOD-bus event that fills the client's
// particle engine.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    private final ParticleEngine engine;

    /** The event for the client's own particle engine. */
    public RegisterParticleProvidersEvent() {
        this.engine = Minecraft.m_91087_().particleEngine();
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
            ParticleEngine.SpriteParticleRegistration<T> registration) {
        engine.register(type, registration);
    }
}
