/*
 * Checks, against the registered enchantments, the rules each one gives the game: its maximum
 * level, which item stacks it accepts through each of its two item checks, its treasure and curse
 * flags, and which enchantments it refuses. The enchantments are always read through their
 * RegistryObjects, so the checks run on the instances the loaded mod registered. Refusals are
 * checked from both members of a pair where the pair is named, and against vanilla enchantments, a
 * fresh protection instance and the mod's isExclusiveSlayer grouping.
 */
package com.jalvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import org.junit.jupiter.api.Test;

/** The rules every enchantment offers the game: levels, items, treasure and curse flags, compatibility. */
class EnchantmentRulesTest extends ForgeTestBase {
    /**
     * Built once and shared by every test; the tests only query these stacks and never change
     * them.
     */
    private static final ItemStack SWORD = new ItemStack(new SwordItem(durability(250)));
    private static final ItemStack AXE = new ItemStack(new AxeItem(durability(250)));
    private static final ItemStack PICKAXE = new ItemStack(new PickaxeItem(durability(250)));
    private static final ItemStack BOW = new ItemStack(new BowItem(durability(384)));
    private static final ItemStack ELYTRA = new ItemStack(new ElytraItem(durability(432)));
    private static final ItemStack CHESTPLATE = new ItemStack(new ArmorItem(EquipmentSlot.CHEST, durability(240)));

    @Test
    void maxLevels() {
        // The enchantment's id is the failure message, so a wrong maximum names the enchantment;
        // the iteration order of Map.of does not matter here.
        Map.of(ModEnchantments.TIMBER, 1, ModEnchantments.GROWTH, 5, ModEnchantments.LIFESTEAL, 3,
                ModEnchantments.FREEZE, 2, ModEnchantments.ACCELERATE, 4, ModEnchantments.CLEAVE, 3,
                ModEnchantments.EXPLODING, 4, ModEnchantments.AIMING, 1, ModEnchantments.CHAINING, 3,
                ModEnchantments.DOUBLE_HOOKED, 3).forEach((e, max) -> assertEquals(max, e.get().m_6586_(), e.getId().toString()));
    }

    @Test
    void itemsEachEnchantmentTakesAtTheTableAndAnvil() {
        Enchantment lifesteal = ModEnchantments.LIFESTEAL.get();
        assertTrue(lifesteal.m_6081_(SWORD) && lifesteal.canApplyAtEnchantingTable(SWORD));
        // Both item checks must refuse an axe, so a Lifesteal that passes either one fails.
        assertFalse(lifesteal.m_6081_(AXE) || lifesteal.canApplyAtEnchantingTable(AXE));
        Enchantment timber = ModEnchantments.TIMBER.get();
        assertTrue(timber.m_6081_(AXE) && timber.canApplyAtEnchantingTable(AXE));
        assertFalse(timber.m_6081_(PICKAXE), "the DIGGER category alone does not decide");
        assertTrue(ModEnchantments.SMOLDERING.get().m_6081_(AXE));
        // Accelerate accepts a trident but refuses a sword, so its item check is narrower than a
        // weapon category.
        assertTrue(ModEnchantments.ACCELERATE.get().m_6081_(new ItemStack(Items.TRIDENT)));
        assertFalse(ModEnchantments.ACCELERATE.get().m_6081_(SWORD));
        assertTrue(ModEnchantments.KINETIC_PROTECTION.get().m_6081_(ELYTRA));
        assertFalse(ModEnchantments.PROPULSION.get().m_6081_(CHESTPLATE));
        assertTrue(ModEnchantments.AIMING.get().canApplyAtEnchantingTable(BOW));
        // Aiming is offered for a bow at the table, and Cleave, a sword enchantment, is not.
        assertFalse(ModEnchantments.CLEAVE.get().canApplyAtEnchantingTable(BOW));
    }

    @Test
    void treasureAndCurseFlags() {
        Enchantment fragility = ModEnchantments.CURSE_OF_FRAGILITY.get();
        assertTrue(fragility.m_6591_() && fragility.m_6589_());
        assertTrue(ModEnchantments.TIMBER.get().m_6591_());
        assertFalse(ModEnchantments.TIMBER.get().m_6589_());
        // Lifesteal must carry neither flag; either one being set fails the assertion.
        assertFalse(ModEnchantments.LIFESTEAL.get().m_6591_() || ModEnchantments.LIFESTEAL.get().m_6589_());
    }

    @Test
    void compatibilityHoldsBothWays() {
        // Each refused pair is asked from both sides, because compatibility is queried of each
        // enchantment of the pair.
        assertFalse(ModEnchantments.LIFESTEAL.get().m_44695_(ModEnchantments.CLEAVE.get()));
        assertFalse(ModEnchantments.CLEAVE.get().m_44695_(ModEnchantments.LIFESTEAL.get()));
        assertFalse(ModEnchantments.GROWTH.get().m_44695_(ModEnchantments.REJUVENATE.get()));
        assertFalse(ModEnchantments.REJUVENATE.get().m_44695_(ModEnchantments.GROWTH.get()));
        assertFalse(ModEnchantments.SNIPE.get().m_44695_(ModEnchantments.PRECISION.get()));
        assertFalse(ModEnchantments.FREEZE.get().m_44695_(Enchantments.f_44981_));
        assertFalse(ModEnchantments.ACCELERATE.get().m_44695_(Enchantments.f_44957_));
        assertTrue(ModEnchantments.LIFESTEAL.get().m_44695_(ModEnchantments.FREEZE.get()));
        // An enchantment is not compatible with itself, so the same one cannot be listed twice.
        assertFalse(ModEnchantments.LIFESTEAL.get().m_44695_(ModEnchantments.LIFESTEAL.get()));

        // The grouping takes in a vanilla enchantment and Cubism but leaves out Sculk Smite.
        assertTrue(ModEnchantments.isExclusiveSlayer(Enchantments.f_44977_));
        assertTrue(ModEnchantments.isExclusiveSlayer(ModEnchantments.CUBISM.get()));
        assertFalse(ModEnchantments.isExclusiveSlayer(ModEnchantments.SCULK_SMITE.get()));
        // Illagers Bane and Butchering each clash with the same vanilla enchantment, one checked
        // from each side.
        assertFalse(ModEnchantments.ILLAGERS_BANE.get().m_44695_(Enchantments.f_44978_));
        assertFalse(Enchantments.f_44978_.m_44695_(ModEnchantments.BUTCHERING.get()));

        Enchantment arcane = ModEnchantments.ARCANE_PROTECTION.get();
        assertTrue(arcane.m_44695_(Enchantments.FALL_PROTECTION));
        // Arcane Protection accepts the registered fall protection but refuses a new fire
        // protection, so the rule depends on the protection type and not only on the class.
        assertFalse(arcane.m_44695_(new ProtectionEnchantment(Enchantment.Rarity.COMMON, ProtectionEnchantment.Type.FIRE)));
    }
}
