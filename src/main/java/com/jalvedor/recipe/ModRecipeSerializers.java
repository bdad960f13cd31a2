package com.jalvedor.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Recipe serializers.
 *
 * <p>{@code repair_item} serializes the curse-aware repair recipe.
 */
public final class ModRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "jalvedor");

    /**
     * Registered as jalvedor:repair_item. Each recipe is built through the (id, category)
     * constructor, and this applies only once RECIPE_SERIALIZERS is on the mod event bus.
     */
    public static final RegistryObject<RecipeSerializer<CurseAwareRepairItemRecipe>> REPAIR_ITEM =
            RECIPE_SERIALIZERS.register("repair_item",
                    () -> new SimpleCraftingRecipeSerializer<>(CurseAwareRepairItemRecipe::new));

    private ModRecipeSerializers() {
    }
}
