// Stand-in for Minecraft's EntityAttributes (class_5134; host, not served): only what jalvedor calls.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23719 = new class_1320(); // movement speed

    private class_5134() {}
}
