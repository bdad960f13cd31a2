// Stand-in for Minecraft's LightType (class_1944; host, not served): block light and sky light.
package net.minecraft;

public enum class_1944 {
    field_9282, // block
    field_9284  // sky
}
