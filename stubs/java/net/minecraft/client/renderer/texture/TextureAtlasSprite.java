// Stand-in for Minecraft's TextureAtlasSprite (host, not served): a texture on the atlas, known by its name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
}
