// Stand-in for Minecraft's Enchantment (class_1887; host, not served): the definition read from its data file.
package net.minecraft;

import java.util.List;

public record class_1887(String description, String supportedItems, int maxLevel, List<String> slots) {}
