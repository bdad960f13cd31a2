/*
 * Hooks two client-only setup steps on the mod event bus. It registers the sprite-set provider for
 * the FROZEN_SNOWFLAKE particle. It also attaches a FrozenTintLayer to each LivingEntityRenderer,
 * both those registered per entity type and the player skin renderers.
 */
package com.jalvedor.client;

import com.jalvedor.JalveDor;
import com.jalvedor.particle.ModParticles;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Client-only Forge event subscriptions: particle provider registration and the per-entity
 * "frozen" render layer.
 *
 * <p>The layer is added to every {@link LivingEntityRenderer} the game exposes; non-living
 * renderers are skipped.
 */
@Mod.EventBusSubscriber(modid = JalveDor.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The Provider constructor reference receives the sprite set the event supplies for this
        // particle type.
        event.registerSpriteSet(ModParticles.FROZEN_SNOWFLAKE.get(),
                FrozenSnowflakeParticle.Provider::new);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Default-skin entity renderers.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // The raw cast is needed because the loop variable's wildcard type does not fit
            // getRenderer's generic signature. Types with no living renderer fall through
            // addFrozenTint untouched.
            EntityRenderer<?> generic = event.getRenderer((EntityType) type);
            addFrozenTint(generic);
        }
        // Player-skin renderers.
        for (String skin : event.getSkins()) {
            // Player renderers are looked up per skin name, so each skin variant gets its own
            // layer.
            EntityRenderer<?> generic = event.getSkin(skin);
            addFrozenTint(generic);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addFrozenTint(Object renderer) {
        // A null or non-living renderer fails instanceof and is skipped. Any living renderer
        // reached by both loops would gain the layer twice.
        if (renderer instanceof LivingEntityRenderer living) {
            living.m_115326_(new FrozenTintLayer<>((RenderLayerParent) living));
        }
    }
}
