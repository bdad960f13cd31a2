// Stand-in for Forge's EntityRenderersEvent (host, not served): only AddLayers, which jalvedor handles (MOD bus).
package net.minecraftforge.client.event;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Lets mods add layers to the renderers the client has made. */
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRenderDispatcher dispatcher;

        /** The event for the client's own renderers. */
        public AddLayers() {
            this.dispatcher = Minecraft.m_91087_().getEntityRenderDispatcher();
        }

        /** The renderer of this entity type, or null when it has none. */
        public EntityRenderer<?> getRenderer(EntityType<?> type) {
            return dispatcher.renderers().get(type);
        }

        public Set<String> getSkins() {
            return dispatcher.playerRenderers().keySet();
        }

        public EntityRenderer<? extends Player> getSkin(String skin) {
            return dispatcher.playerRenderers().get(skin);
        }
    }
}
