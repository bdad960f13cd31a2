// Stand-in for Minecraft's RegistryKeys (class_7924; host, not served): only what jalvedor calls.
package net.minecraft;

public final class class_7924 {
    /** The enchantment registry's own key. */
    public static final class_5321<?> field_41265 =
            new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "enchantment"));

    private class_7924() {}
}
