/*
 * Finds an enchantment's level on an item stack by key, scanning the stack's enchantment holders
 * and returning 0 when none matches.
 */
package com.jalvedor.util;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

public final class EnchantmentUtil {
    private EnchantmentUtil() {}

    public static int getLevel(class_5321<class_1887> key, class_1799 stack) {
        for (class_6880<class_1887> enchantment : class_1890.method_57532(stack).method_57534()) {
            if (enchantment.method_40225(key)) {
                return class_1890.method_8225(enchantment, stack);
            }
        }
        return 0;
    }
}
