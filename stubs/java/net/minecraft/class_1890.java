// Stand-in for Minecraft's EnchantmentHelper (class_1890; host, not served): only what jalvedor calls.
package net.minecraft;

public final class class_1890 {
    private class_1890() {}

    public static class_9304 method_57532(class_1799 stack) {
        return stack.enchantments;
    }

    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.enchantments.levels.getOrDefault(enchantment, 0);
    }
}
