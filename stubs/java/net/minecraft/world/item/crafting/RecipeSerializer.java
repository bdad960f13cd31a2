// Stand-in for Minecraft's RecipeSerializer (host, not served): builds a recipe from its JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<RepairItemRecipe> f_44095_ = register("crafting_special_repairitem",
            new SimpleCraftingRecipeSerializer<>(RepairItemRecipe::new));

    /**
     * Only reads JSON; Minecraft's serializers also read and write recipes over the network.
     */
    T m_6729_(ResourceLocation id, JsonObject json);

    private static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String id, S serializer) {
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation(id), serializer);
        return serializer;
    }
}
