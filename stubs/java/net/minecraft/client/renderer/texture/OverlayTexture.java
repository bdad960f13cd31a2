// Stand-in for Minecraft's OverlayTexture (host, not served): only what jalvedor uses.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** No hurt flash and no white flash: u 0, v 10, packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
