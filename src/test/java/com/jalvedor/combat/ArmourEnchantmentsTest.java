/*
 * Checks enchantments that change a ForgeTestBase player's stats and the damage the player takes.
 * Armour is built with its slot and an enchantment, then put on with wear; effects are read as
 * attribute values through value, as health lost through loss, and as health or food after tick.
 * FixedRandom on the player fixes the chance rolls that Breathkeeper uses.
 */
package com.jalvedor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.ForgeTestBase;
import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Jobs 2, 9, 10, 12, 26, 27, 41: what worn or held enchantments do to the player's numbers. */
class ArmourEnchantmentsTest extends ForgeTestBase {

    /**
     * Builds an armour item for slot with 200 durability and one enchantment at lvl; wear later
     * puts it in that same slot.
     */
    private static ItemStack armour(EquipmentSlot slot, RegistryObject<Enchantment> enchantment, int lvl) {
        return enchanted(new ArmorItem(slot, durability(200)), enchantment, lvl);
    }

    private void wear(ItemStack stack) {
        // Items that are not armour, such as the elytra, go to the chest slot.
        EquipmentSlot slot = stack.m_41720_() instanceof ArmorItem armor ? armor.m_40402_() : EquipmentSlot.CHEST;
        player.m_8061_(slot, stack);
    }

    /** Health the player loses to amount of the damage type with no entity behind it. */
    private float loss(String damageType, float amount) {
        float before = player.m_21223_();
        // No direct or causing entity, so only the damage type decides which protection applies.
        player.m_6469_(level.m_269111_().source(DamageTypes.key(damageType), null, null), amount);
        return before - player.m_21223_();
    }

    private double value(Attribute attribute) {
        return player.m_21051_(attribute).m_22135_();
    }

    @Test
    void growthAddsOneMaxHealthPerLevelPerPieceAndHealthFollowsItDown() {
        wear(armour(EquipmentSlot.HEAD, ModEnchantments.GROWTH, 3));
        wear(armour(EquipmentSlot.FEET, ModEnchantments.GROWTH, 2));
        // Base 20 plus 3 from the helmet and 2 from the boots.
        assertEquals(25.0F, player.m_21233_());
        player.m_21153_(25.0F);

        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // Removing the Growth III helmet drops max health to 22, while current health stays at 25
        // until the next tick.
        assertEquals(22.0F, player.m_21233_());
        assertEquals(25.0F, player.m_21223_());
        tick(1); // the clamp on the player's tick
        assertEquals(22.0F, player.m_21223_());
    }

    @Test
    void growthCountsOnlyInTheItemsOwnArmourSlot() {
        player.m_8061_(EquipmentSlot.CHEST, armour(EquipmentSlot.HEAD, ModEnchantments.GROWTH, 5));
        player.m_8061_(EquipmentSlot.MAINHAND, enchanted(new SwordItem(durability(100)), ModEnchantments.GROWTH, 5));
        // A head piece in the chest slot and a sword in the main hand add nothing.
        assertEquals(20.0F, player.m_21233_());
    }

    @Test
    void arcaneProtectionFourTakesEightTwentyFifthsOffMagicOnly() {
        wear(armour(EquipmentSlot.CHEST, ModEnchantments.ARCANE_PROTECTION, 4));
        // 8/25 is 0.32, so 10 magic becomes 6.8 and 5 indirect magic becomes 3.4; fall damage
        // passes unchanged.
        assertEquals(6.8F, loss("magic", 10.0F), 1.0E-5F);
        assertEquals(3.4F, loss("indirect_magic", 5.0F), 1.0E-5F);
        assertEquals(2.0F, loss("fall", 2.0F), 1.0E-5F);
    }

    @Test
    void kineticProtectionFourOnAnElytraTakesEightTwentyFifthsOffFlyingIntoAWall() {
        wear(enchanted(new ElytraItem(durability(432)), ModEnchantments.KINETIC_PROTECTION, 4));
        // The same 0.32 cut applies to flying into a wall with the elytra worn in the chest slot;
        // fall damage is untouched.
        assertEquals(6.8F, loss("fly_into_wall", 10.0F), 1.0E-5F);
        assertEquals(2.0F, loss("fall", 2.0F), 1.0E-5F);
    }

    @Test
    void rejuvenateOnFourPiecesAtFiveHealsAnEightiethOfHalfAPointEachTick() {
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
                EquipmentSlot.FEET}) {
            wear(armour(slot, ModEnchantments.REJUVENATE, 5));
        }
        player.m_21153_(10.0F);
        tick(20); // total 20 gives 0.0125 x 0.5 per tick
        // 0.00625 per tick over 20 ticks heals 0.125 on top of 10.
        assertEquals(10.125F, player.m_21223_(), 1.0E-4F);
        // Exhaustion rises by six times the health healed: 0.125 × 6 = 0.75.
        assertEquals(0.75F, player.m_36324_().m_150381_(), 1.0E-4F);
    }

    @Test
    void rejuvenateNeedsEighteenFoodNaturalRegenerationAndAHurtPlayer() {
        wear(armour(EquipmentSlot.FEET, ModEnchantments.REJUVENATE, 5));
        GameRules.BooleanValue regeneration = level.m_46469_().m_46170_(GameRules.f_46139_);
        FoodData food = player.m_36324_();
        player.m_21153_(10.0F);
        // 17 food is one short of the 18 needed, so nothing heals.
        food.m_38705_(17);
        tick(1);
        assertEquals(10.0F, player.m_21223_());

        food.m_38705_(18);
        // At 18 food, turning the natural regeneration game rule off still stops the healing.
        regeneration.m_46246_(false, server);
        tick(1);
        assertEquals(10.0F, player.m_21223_());

        regeneration.m_46246_(true, server);
        tick(1);
        assertTrue(player.m_21223_() > 10.0F);

        // At full health nothing heals, so exhaustion does not change.
        player.m_21153_(20.0F);
        float exhaustion = food.m_150381_();
        tick(1);
        assertEquals(exhaustion, food.m_150381_());
    }

    @Test
    void breathkeeperTwoCancelsDrowningAndSuffocationOnARollUnderTwoTenths() {
        wear(armour(EquipmentSlot.HEAD, ModEnchantments.BREATHKEEPER, 2));
        // Breathkeeper II cancels on rolls below 0.2: 0.19 blocks both drowning and in-wall
        // damage, while 0.2 does not.
        player.f_19796_ = new FixedRandom(0.19);
        assertEquals(0.0F, loss("drown", 2.0F));
        assertEquals(0.0F, loss("in_wall", 1.0F));
        player.f_19796_ = new FixedRandom(0.2);
        assertEquals(2.0F, loss("drown", 2.0F));
    }

    @Test
    void breathkeeperLeavesOtherDamageAndBareHeadsAlone() {
        // Without the helmet even a roll of 0.0 cancels nothing, and with it fall damage is still
        // taken in full.
        player.f_19796_ = new FixedRandom(0.0);
        assertEquals(2.0F, loss("drown", 2.0F));
        wear(armour(EquipmentSlot.HEAD, ModEnchantments.BREATHKEEPER, 2));
        assertEquals(2.0F, loss("fall", 2.0F));
    }

    @Test
    void dexterityTwoSpeedsAttacksByAFifthFromTheMainHandOnly() {
        ItemStack sword = enchanted(new SwordItem(durability(100)), ModEnchantments.DEXTERITY, 2);
        player.m_8061_(EquipmentSlot.OFFHAND, sword);
        // In the off hand the sword leaves attack speed at its base of 4.0; in the main hand it
        // becomes 4.0 × 1.2 = 4.8.
        assertEquals(4.0, value(Attributes.f_22283_), 1.0E-9);
        player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        assertEquals(4.8, value(Attributes.f_22283_), 1.0E-9);
    }

    @Test
    void extensionScalesBlockAndEntityReachByFourThirdsFromTheChestOnly() {
        ItemStack chestplate = armour(EquipmentSlot.CHEST, ModEnchantments.EXTENSION, 1);
        // Held in the main hand, the chestplate leaves block reach at its base of 4.5.
        player.m_8061_(EquipmentSlot.MAINHAND, chestplate);
        assertEquals(4.5, value(ForgeMod.BLOCK_REACH.get()), 1.0E-9);
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        wear(chestplate);
        // Worn on the chest, it gives 4.5 × 4/3 = 6.0 block reach and 3.0 × 4/3 = 4.0 entity
        // reach.
        assertEquals(6.0, value(ForgeMod.BLOCK_REACH.get()), 1.0E-9);
        assertEquals(4.0, value(ForgeMod.ENTITY_REACH.get()), 1.0E-9);
    }
}
