// Stand-in for Minecraft's EntityRenderDispatcher (host, not served): the renderer of each entity type and each
// player skin.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityRenderDispatcher {
    private static final String DEFAULT_SKIN = "default";
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private Map<String, EntityRenderer<? extends Player>> playerRenderers;

    /**
     * Made on first use, as the host makes them when resources load: per registered entity type a living
     * renderer (model and layers) for a living kind, a plain one otherwise, with the texture
     * textures/entity/path.png; players go by skin instead ("default" and "slim").
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void make() {
        if (renderers != null) {
            return;
        }
        renderers = new LinkedHashMap<>();
        playerRenderers = new LinkedHashMap<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (type == EntityType.PLAYER) {
                continue;
            }
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            ResourceLocation texture = new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png");
            renderers.put(type, type.m_20615_(null) instanceof LivingEntity
                    ? new LivingEntityRenderer(new EntityModel<>(), texture) : new EntityRenderer<>(texture));
        }
        for (String skin : new String[] {DEFAULT_SKIN, "slim"}) {
            playerRenderers.put(skin, new LivingEntityRenderer<Player, EntityModel<Player>>(new EntityModel<>(),
                    new ResourceLocation("textures/entity/player/" + skin + ".png")));
        }
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        make();
        return renderers;
    }

    public Map<String, EntityRenderer<? extends Player>> playerRenderers() {
        make();
        return playerRenderers;
    }

    /** A player's renderer is its skin's (the default skin here), any other entity's is its type's. */
    public EntityRenderer<?> getRenderer(Entity entity) {
        return entity instanceof Player ? playerRenderers().get(DEFAULT_SKIN) : renderers().get(entity.m_6095_());
    }

    /** Draws the entity through its renderer; only living renderers have a model to draw here. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void render(Entity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (getRenderer(entity) instanceof LivingEntityRenderer living) {
            living.render((LivingEntity) entity, partialTick, poseStack, buffers, light);
        }
    }
}
