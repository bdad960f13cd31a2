/*
 * Extends the vanilla two-item repair recipe so that any crafting grid holding an item with the
 * irreparability curse fails to match; all other matching is left to RepairItemRecipe. The recipe
 * reports the jalvedor repair_item serializer as its own.
 */
package com.jalvedor.recipe;

import com.jalvedor.enchantment.ModEnchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RepairItemRecipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * The vanilla "repair two tools together" recipe, except an item with
 * {@code jalvedor:curse_of_irreparability} cannot be repaired this way.
 */
public class CurseAwareRepairItemRecipe extends RepairItemRecipe {

    public CurseAwareRepairItemRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Any non-empty slot carrying the curse at level 1 or higher rejects the whole grid before the
     * vanilla check runs, so even a cursed item paired with a clean one cannot be combined.
     */
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && EnchantmentHelper.m_44843_(
                    ModEnchantments.CURSE_OF_IRREPARABILITY.get(), stack) > 0) {
                return false;
            }
        }
        return super.m_5818_(container, level);
    }

    /**
     * Returns the serializer registered under repair_item, which builds instances of this class.
     */
    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.REPAIR_ITEM.get();
    }
}
