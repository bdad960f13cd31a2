// Stand-in for Minecraft's RepairItemRecipe (host, not served): two damaged stacks of the same item, alone in the
// grid, make one with their durability added up plus a 5% bonus.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RepairItemRecipe implements CraftingRecipe {
    /**
     * Both arguments are dropped here, where Minecraft's keeps them for the recipe's id and book
     * category.
     */
    public RepairItemRecipe(ResourceLocation id, CraftingBookCategory category) {
    }

    private static List<ItemStack> pair(CraftingContainer container) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                stacks.add(stack);
            }
        }
        boolean ok = stacks.size() == 2 && stacks.get(0).m_41720_() == stacks.get(1).m_41720_()
                && stacks.stream().allMatch(s -> s.m_41613_() == 1 && s.m_41763_());
        return ok ? stacks : List.of();
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return !pair(container).isEmpty();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        List<ItemStack> stacks = pair(container);
        if (stacks.isEmpty()) {
            return ItemStack.f_41583_;
        }
        int max = stacks.get(0).m_41776_();
        int left = (max - stacks.get(0).m_41773_()) + (max - stacks.get(1).m_41773_()) + max * 5 / 100;
        // The result carries no enchantments, where Minecraft's keeps the curses of both repaired
        // stacks.
        ItemStack result = new ItemStack(stacks.get(0).m_41720_());
        result.m_41721_(Math.max(0, max - left));
        return result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return ItemStack.f_41583_;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.f_44095_;
    }
}
