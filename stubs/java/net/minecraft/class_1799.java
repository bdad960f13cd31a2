// Stand-in for Minecraft's ItemStack (class_1799; host, not served): only what jalvedor calls.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private final int count;
    public final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }
}
