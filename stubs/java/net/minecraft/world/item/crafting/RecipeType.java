// Stand-in for Minecraft's RecipeType (host, not served): crafting and smelting.
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String id) {
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>("crafting");
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>("smelting");
}
