// Stand-in for Minecraft's SmeltingRecipe (host, not served): one input item, a result and its XP.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmeltingRecipe implements Recipe<Container> {
    /**
     * A single item, where Minecraft's matches an Ingredient that may take several items; there is
     * also no cooking time, group or id.
     */
    private final Item input;
    private final ItemStack result;
    private final float experience;

    public SmeltingRecipe(Item input, ItemStack result, float experience) {
        this.input = input;
        this.result = result;
        this.experience = experience;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return container.m_8020_(0).m_150930_(input);
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    public float m_43750_() {
        return experience;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44108_;
    }
}
