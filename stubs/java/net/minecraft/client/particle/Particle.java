// Stand-in for Minecraft's Particle (host, not served): position, motion and life of one client-side particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.m_216327_();
    protected double x;
    protected double y;
    protected double z;
    /** Motion per tick. */
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    /** Ticks it lives. */
    protected int f_107225_;
    /** Downward pull per tick. */
    protected float f_107226_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public abstract ParticleRenderType m_7556_();

    public Vec3 position() {
        return new Vec3(x, y, z);
    }
}
