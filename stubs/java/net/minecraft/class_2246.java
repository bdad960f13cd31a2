// Stand-in for Minecraft's Blocks (class_2246; host, not served): air, the light block and iron ore.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(); // air
    public static final class_2248 field_31037 = new class_2248(); // light
    public static final class_2248 field_10212 = new class_2248(); // iron ore

    private class_2246() {}
}
