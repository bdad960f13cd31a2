// Stand-in for Minecraft's LightTexture (host, not served): only what jalvedor calls.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {
    }

    /** Packs block light (0-15) and sky light (0-15) into one value: block << 4 | sky << 20. */
    public static int m_109885_(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
