// Stand-in for Minecraft's Enchantments (host, not served): only the vanilla enchantments jalvedor names, plus
// the fall protection its rules mention. Fields jalvedor reads carry their SRG names.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    private static final EquipmentSlot[] HAND = {EquipmentSlot.MAINHAND};
    public static final Enchantment FALL_PROTECTION = register("feather_falling",
            new ProtectionEnchantment(Rarity.UNCOMMON, ProtectionEnchantment.Type.FALL, EquipmentSlot.FEET));
    /**
     * Its slot is the main hand from HAND here, so m_44684_ reads the held item, where Minecraft's
     * frost walker reads the feet.
     */
    public static final Enchantment f_44974_ = register("frost_walker", EnchantmentCategory.ARMOR_FEET);
    public static final Enchantment f_44977_ = register("sharpness", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44978_ = register("smite", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44979_ = register("bane_of_arthropods", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44981_ = register("fire_aspect", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44985_ = register("silk_touch", EnchantmentCategory.DIGGER);
    public static final Enchantment f_44987_ = register("fortune", EnchantmentCategory.DIGGER);
    public static final Enchantment f_44957_ = register("riptide", EnchantmentCategory.TRIDENT);

    private Enchantments() {
    }

    private static Enchantment register(String id, EnchantmentCategory category) {
        // Each one built here keeps Enchantment's defaults: one level, no treasure flag, and
        // compatible with all but itself. In Minecraft, sharpness has five levels and silk touch
        // excludes fortune.
        return register(id, new Enchantment(Rarity.RARE, category, HAND) {
        });
    }

    private static Enchantment register(String id, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }
}
