// Stand-in for Minecraft's Hand (class_1268; host, not served): named by AttackEntityCallback.
package net.minecraft;

public enum class_1268 {
    field_5808 // main hand
}
