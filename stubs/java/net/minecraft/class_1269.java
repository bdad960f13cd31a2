// Stand-in for Minecraft's ActionResult (class_1269; host, not served): only what jalvedor calls.
package net.minecraft;

public enum class_1269 {
    field_5811 // pass
}
