// Stand-in for Minecraft's EnchantmentHelper (host, not served): reads and writes the enchantments on stacks.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.enchantments.getOrDefault(enchantment, 0);
    }

    /** The highest level of the enchantment among the items in its slots. */
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int level = 0;
        for (ItemStack stack : enchantment.m_44684_(entity).values()) {
            level = Math.max(level, m_44843_(enchantment, stack));
        }
        return level;
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return new LinkedHashMap<>(stack.enchantments);
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        stack.enchantments.clear();
        enchantments.forEach((enchantment, level) -> {
            if (level > 0) {
                stack.enchantments.put(enchantment, level);
            }
        });
    }

    /** Protection summed over the items: each enchantment's m_7205_ for its level and the source. */
    public static int m_44856_(Iterable<ItemStack> stacks, DamageSource source) {
        int total = 0;
        for (ItemStack stack : stacks) {
            for (Map.Entry<Enchantment, Integer> entry : stack.enchantments.entrySet()) {
                total += entry.getKey().m_7205_(entry.getValue(), source);
            }
        }
        return total;
    }
}
