// Stand-in for Minecraft's CraftingContainer (host, not served): the crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
