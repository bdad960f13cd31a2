// Stand-in for Minecraft's RenderType (host, not served): only what jalvedor calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * How a buffer is drawn: named by the factory that made it, with its texture (null for lines). Equal
 * arguments give equal render types, so one buffer serves each.
 */
public record RenderType(String name, ResourceLocation texture) {
    /** Textured, cut-out entity geometry drawn from both sides. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("m_110458_", texture);
    }

    /** Translucent, emissive entity geometry. */
    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("m_234338_", texture);
    }

    /** Lines. */
    public static RenderType m_110504_() {
        return new RenderType("m_110504_", null);
    }
}
