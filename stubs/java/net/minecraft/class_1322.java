// Stand-in for Minecraft's EntityAttributeModifier (class_1322; host, not served): only what jalvedor calls.
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449, class_1322.class_1323 comp_2450) {
    /** Stand-in for the modifier's Operation: the one jalvedor names. */
    public enum class_1323 {
        field_6331
    }
}
