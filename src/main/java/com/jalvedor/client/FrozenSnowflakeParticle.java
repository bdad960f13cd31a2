package com.jalvedor.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A snowflake shed by a frozen mob: FreezeHandler sends one every 6 ticks around the mob's upper body,
 * and it drifts slowly down from there.
 *
 * <p>Created on the client only, through the {@link Provider} that ClientSetup registers for
 * {@code jalvedor:frozen_snowflake}.
 */
@OnlyIn(Dist.CLIENT)
public class FrozenSnowflakeParticle extends TextureSheetParticle {

    /** Ticks a snowflake lasts; at one every 6 ticks, about five hang around a frozen mob. */
    private static final int LIFETIME = 30;

    /** Downward pull per tick, small so the flake sinks gently instead of dropping. */
    private static final float GRAVITY = 0.02f;

    protected FrozenSnowflakeParticle(ClientLevel level, double x, double y, double z,
                                      double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        // The spawner's motion is kept as sent (FreezeHandler sends none), so gravity alone moves it.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.f_107226_ = GRAVITY;
        this.f_107225_ = LIFETIME;
        this.m_108335_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    /** Makes a snowflake with one of the sprites listed for the particle type. */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new FrozenSnowflakeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
