// Stand-in for Minecraft's EntityTypeTags (class_3483; host, not served): only what jalvedor calls.
package net.minecraft;

import java.util.Set;

public final class class_3483 {
    public static final class_6862 field_46232 = new class_6862(class_2960.method_60655("minecraft", "undead"),
            Set.of("minecraft:zombie", "minecraft:husk", "minecraft:drowned", "minecraft:skeleton", "minecraft:stray",
                    "minecraft:wither_skeleton", "minecraft:zombie_villager", "minecraft:phantom", "minecraft:wither"));

    private class_3483() {}
}
