// Stand-in for Minecraft's ParticleRenderType (host, not served): which sheet a particle is drawn from.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    /** Particle sheet, opaque. */
    public static final ParticleRenderType f_107430_ = new ParticleRenderType("PARTICLE_SHEET_OPAQUE");

    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
