// Stand-in for Minecraft's CraftingRecipe (host, not served): a recipe of the crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    ItemStack m_5874_(CraftingContainer container, RegistryAccess access);

    RecipeSerializer<?> m_7707_();

    @Override
    default RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }
}
