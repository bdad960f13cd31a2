// Stand-in for Minecraft's ParticleOptions (host, not served): what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
