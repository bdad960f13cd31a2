// Stand-in for Minecraft's EntityRenderer (host, not served): draws one type of entity with its texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
    private final ResourceLocation texture;

    public EntityRenderer(ResourceLocation texture) {
        this.texture = texture;
    }

    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}
