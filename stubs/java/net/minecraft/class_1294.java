// Stand-in for Minecraft's StatusEffects (class_1294; host, not served): the three jalvedor names.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5910 = new class_1291(); // strength
    public static final class_1291 field_5913 = new class_1291(); // jump boost
    public static final class_1291 field_5925 = new class_1291(); // night vision

    private class_1294() {}
}
