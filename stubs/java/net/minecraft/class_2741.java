// Stand-in for Minecraft's Properties (class_2741; host, not served): only what jalvedor calls.
package net.minecraft;

public final class class_2741 {
    public static final class_2758 field_12538 = new class_2758("level", 0, 15);

    private class_2741() {}
}
