// Stand-in for Minecraft's ParticleTypes (class_2398; host, not served): the two jalvedor names.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11209 = new class_2394(), field_23114 = new class_2394();

    private class_2398() {}
}
