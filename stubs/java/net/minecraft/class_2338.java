// Stand-in for Minecraft's BlockPos (class_2338; host, not served): only what jalvedor calls.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10264() {
        return y;
    }

    /** Already immutable. */
    public class_2338 method_10062() {
        return this;
    }
}
