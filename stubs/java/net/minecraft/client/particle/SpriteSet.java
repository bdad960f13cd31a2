// Stand-in for Minecraft's SpriteSet (host, not served): the sprites a particle type's definition lists.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Read, as the game's resource reload does, from assets/ns/particles/path.json ("textures": ["ns:name", ...]);
 * each name is the texture assets/ns/textures/particle/name.png, and one that is missing is the missing-texture
 * sprite. A particle type with no definition has no sprites: picking one fails.
 */
public final class SpriteSet {
    private static final ResourceLocation MISSING = new ResourceLocation("missingno");
    private final ResourceLocation particle;
    private List<TextureAtlasSprite> sprites;

    public SpriteSet(ResourceLocation particle) {
        this.particle = particle;
    }

    public TextureAtlasSprite get(RandomSource random) {
        List<TextureAtlasSprite> all = sprites();
        return all.get(random.m_188503_(all.size()));
    }

    private List<TextureAtlasSprite> sprites() {
        if (sprites == null) {
            String path = "assets/" + particle.m_135827_() + "/particles/" + particle.m_135815_() + ".json";
            List<TextureAtlasSprite> loaded = new ArrayList<>();
            try (InputStream in = resource(path)) {
                if (in == null) {
                    throw new IllegalStateException("no particle definition " + path);
                }
                for (JsonElement name : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("textures")) {
                    ResourceLocation id = new ResourceLocation(name.getAsString());
                    String png = "assets/" + id.m_135827_() + "/textures/particle/" + id.m_135815_() + ".png";
                    try (InputStream texture = resource(png)) {
                        loaded.add(new TextureAtlasSprite(texture == null ? MISSING : id));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (loaded.isEmpty()) {
                throw new IllegalStateException("particle " + particle + " lists no textures");
            }
            sprites = loaded;
        }
        return sprites;
    }

    private static InputStream resource(String path) {
        return SpriteSet.class.getClassLoader().getResourceAsStream(path);
    }
}
