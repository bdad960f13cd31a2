// Stand-in for Minecraft's ParticleTypes (host, not served): only the vanilla particles jalvedor names.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
    /** minecraft:cloud */
    public static final SimpleParticleType f_123796_ = register("cloud");
    /** minecraft:crit */
    public static final SimpleParticleType f_123797_ = register("crit");
    /** minecraft:explosion */
    public static final SimpleParticleType f_123813_ = register("explosion");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String id) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(id), type);
        return type;
    }
}
