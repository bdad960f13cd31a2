// Stand-in for Minecraft's TextureSheetParticle (host, not served): a particle drawn as one sprite of a sheet.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** Takes one of the set's sprites at random. */
    protected void m_108335_(SpriteSet sprites) {
        this.sprite = sprites.get(random);
    }

    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
