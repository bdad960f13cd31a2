// Stand-in for Minecraft's ClientLevel (host, not served): the client's view of the integrated server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** One JVM plays client and server, so the client sees the server level's blocks, entities and time. */
public class ClientLevel extends Level {
    private final Level shown;

    public ClientLevel(Level shown) {
        super(true, shown.m_46472_());
        this.shown = shown;
    }

    @Override
    public long m_46467_() {
        return shown.m_46467_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return shown.m_8055_(pos);
    }

    @Override
    public Entity m_6815_(int id) {
        return shown.m_6815_(id);
    }

    /** Spawns a particle here through the provider registered for its type. */
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        Minecraft.m_91087_().particleEngine().createParticle(options, this, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
