// Stand-in for Minecraft's PlayerEntity (class_1657; host, not served): only what jalvedor calls.
package net.minecraft;

public class class_1657 extends class_1309 {
    /** The player's own break speed, before any mixin scales it. */
    public float breakSpeed = 1.0f;

    public class_1657(class_1937 world, double x, double y, double z) {
        super(new class_1299(class_2960.method_60655("minecraft", "player")), world, x, y, z, 20);
        attributes.put(class_5134.field_23719, new class_1324());
    }

    public float method_7351(class_2680 block) {
        return breakSpeed;
    }
}
