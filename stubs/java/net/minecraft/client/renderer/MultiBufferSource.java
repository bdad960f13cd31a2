// Stand-in for Minecraft's MultiBufferSource (host, not served): hands out one recording buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** Buffers filled during a frame; m_109911_ draws them (here: moves them to drawn()). */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> pending = new LinkedHashMap<>();
        private final List<VertexConsumer> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return pending.computeIfAbsent(renderType, VertexConsumer::new);
        }

        /** Draws every filled buffer and starts empty ones. */
        public void m_109911_() {
            drawn.addAll(pending.values());
            pending.clear();
        }

        /** What was drawn so far, in order; the host clears it. */
        public List<VertexConsumer> drawn() {
            return drawn;
        }
    }
}
