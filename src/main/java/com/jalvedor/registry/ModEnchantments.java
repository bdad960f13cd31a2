/*
 * Holds the registry keys for the mod's eleven enchantments, each built by of() when the class
 * initializes. A key only names an entry, so a lookup such as EnchantmentUtil.getLevel matches
 * only an enchantment that is registered under the same jalvedor id.
 */
package com.jalvedor.registry;

import com.jalvedor.JalveDorMod;

import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ModEnchantments {
    public static final class_5321<class_1887> SPEED_WALKER = of("speed_walker");
    public static final class_5321<class_1887> BLEED = of("bleed");
    public static final class_5321<class_1887> BIOLUMINESCENCE = of("bioluminescence");
    public static final class_5321<class_1887> DEEP_DWELLER = of("deep_dweller");
    public static final class_5321<class_1887> EXECUTIONER = of("executioner");
    public static final class_5321<class_1887> PROSPEROUS = of("prosperous");
    public static final class_5321<class_1887> LIFESTEAL = of("lifesteal");
    public static final class_5321<class_1887> RETALIATION = of("retaliation");
    public static final class_5321<class_1887> NIGHTVISION = of("nightvision");
    public static final class_5321<class_1887> SMELTING = of("smelting");

    public static final class_5321<class_1887> LEAPING = of("leaping");

    /**
     * Builds a key in the jalvedor namespace, e.g. jalvedor:deep_dweller; it only
     * names the enchantment and registers nothing.
     */
    private static class_5321<class_1887> of(String id) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("jalvedor", id));
    }

    /**
     * Keeps the class from being instantiated, since it only serves static keys.
     */
    private ModEnchantments() {}

    /**
     * Registers nothing itself: calling it makes the JVM initialize this class, which builds every
     * key above, and then it only logs.
     */
    public static void registerAll() {
        JalveDorMod.LOGGER.info("Registered custom enchantment keys.");
    }
}
