/*
 * Drives melee hits from swords carrying the mod's enchantments against spawned mobs, then checks
 * the damage, healing, splash, blast, armour wear and side effects that follow. Each test equips a
 * sword through wield or sword and spawns targets at fixed block positions near the player. It
 * then lands a hit, either through loss or a direct hurt call, and reads health or item damage
 * back. Hits from arrows and from mobs are the negative cases and must leave the melee bonuses
 * off. The level, player and spawn helpers come from ForgeTestBase.
 */
package com.jalvedor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.ForgeTestBase;
import com.jalvedor.enchantment.ModEnchantments;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Jobs 11, 16-21, 23, 31, 33, 40, 44: what a player's melee hit with an enchanted sword does. */
class MeleeEnchantmentsTest extends ForgeTestBase {

    /**
     * Builds an unequipped sword with 250 durability that carries one enchantment at level lvl.
     */
    private static ItemStack sword(RegistryObject<Enchantment> enchantment, int lvl) {
        return enchanted(new SwordItem(durability(250)), enchantment, lvl);
    }

    private void wield(RegistryObject<Enchantment> enchantment, int lvl) {
        // Fills the main hand and replaces whatever was there, so a second wield in one test swaps
        // the enchantment instead of adding to it.
        player.m_8061_(EquipmentSlot.MAINHAND, sword(enchantment, lvl));
    }

    /** Health the target loses to a hit from source. */
    private static float loss(LivingEntity target, DamageSource source, float amount) {
        // Reads health before and after instead of trusting the amount passed in, so any bonus an
        // enchantment adds shows in the result.
        float before = target.m_21223_();
        target.m_6469_(source, amount);
        return before - target.m_21223_();
    }

    /** An arrow the player shot: the arrow is the direct entity, the player the causing one. */
    private DamageSource arrowFromPlayer() {
        return level.m_269111_().source(DamageTypes.key("arrow"), EntityType.ARROW.m_20615_(level), player);
    }

    /**
     * Pairs each slayer enchantment with one mob it must treat as a target; the next test widens
     * Illager's Bane and Butchering beyond these.
     */
    static Stream<Arguments> slayersAndTargets() {
        return Stream.of(Arguments.of(ModEnchantments.ENDER_SLAYER, EntityType.ENDERMAN),
                Arguments.of(ModEnchantments.SMOLDERING, EntityType.BLAZE),
                Arguments.of(ModEnchantments.ILLAGERS_BANE, EntityType.PILLAGER),
                Arguments.of(ModEnchantments.CUBISM, EntityType.SLIME),
                Arguments.of(ModEnchantments.SCULK_SMITE, EntityType.WARDEN),
                Arguments.of(ModEnchantments.BUTCHERING, EntityType.COW));
    }

    @ParameterizedTest
    @MethodSource("slayersAndTargets")
    void aSlayerAddsTwoAndAHalfPerLevelAgainstItsTargetsOnly(RegistryObject<Enchantment> slayer,
            EntityType<? extends Mob> target) {
        wield(slayer, 3);
        // Level 3 adds 3 × 2.5 = 7.5 to the base 4, giving 11.5; the tolerance covers float
        // rounding of the sum.
        assertEquals(11.5F, loss(spawn(target, 0.5, 64, 3), melee(player), 4.0F), 1.0E-5F);
        // A zombie is no listed slayer's target, so the same hit stays at 4.
        assertEquals(4.0F, loss(spawn(EntityType.ZOMBIE, 1.5, 64, 3), melee(player), 4.0F));
    }

    @Test
    void illagersBaneTakesEveryRaiderAndButcheringEveryAnimalBesideTheirTags() {
        wield(ModEnchantments.ILLAGERS_BANE, 2);
        // Level 2 gives 4 + 2 × 2.5 = 9 against a ravager, a raider reached beside the tag.
        assertEquals(9.0F, loss(spawn(EntityType.RAVAGER, 0.5, 64, 3), melee(player), 4.0F), 1.0E-5F);
        wield(ModEnchantments.BUTCHERING, 2);
        // The horse, an animal, takes the same 9 from Butchering 2.
        assertEquals(9.0F, loss(spawn(EntityType.HORSE, 0.5, 64, 3), melee(player), 4.0F), 1.0E-5F);
    }

    @Test
    void aMobsHitGetsNoSlayerBonus() {
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 2);
        // The sword is in a zombie's hand, so the hit's source is a mob and the Ender Slayer bonus
        // must not apply.
        zombie.m_8061_(EquipmentSlot.MAINHAND, sword(ModEnchantments.ENDER_SLAYER, 3));
        assertEquals(4.0F, loss(spawn(EntityType.ENDERMAN, 0.5, 64, 3), melee(zombie), 4.0F));
    }

    /** Every melee enchantment here wants the player as the direct entity, so none works through an arrow. */
    @Test
    void thePlayersArrowGetsNoMeleeEnchantment() {
        // Ender Slayer 3 plus every other listed melee enchantment at level 2 on one sword, so a
        // single arrow checks them all.
        ItemStack sword = sword(ModEnchantments.ENDER_SLAYER, 3);
        for (RegistryObject<Enchantment> e : List.of(ModEnchantments.FIRST_STRIKE, ModEnchantments.BACKSTAB,
                ModEnchantments.LIFESTEAL, ModEnchantments.CLEAVE, ModEnchantments.CORROSION, ModEnchantments.FREEZE,
                ModEnchantments.CHAINING)) {
            sword.m_41663_(e.get(), 2);
        }
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // Health 10 leaves room for Lifesteal to show up as a rise.
        player.m_21153_(10.0F);
        // Pins the player's random source so any chance roll comes out the same on every run.
        player.f_19796_ = new FixedRandom(0.0);
        Mob enderman = spawn(EntityType.ENDERMAN, 0.5, 64, 3); // full health, its back to the player
        ItemStack helmet = new ItemStack(new ArmorItem(EquipmentSlot.HEAD, durability(100)));
        enderman.m_8061_(EquipmentSlot.HEAD, helmet);
        // A hostile one block from the enderman, well inside Cleave's four-block radius if the
        // arrow counted.
        Mob skeleton = spawn(EntityType.SKELETON, 1.5, 64, 3);

        // No slayer, First Strike or Backstab bonus: the arrow deals exactly 4.
        assertEquals(4.0F, loss(enderman, arrowFromPlayer(), 4.0F));
        // The remaining checks show no heal, no splash on the skeleton, no helmet wear and no
        // other change on either mob.
        assertEquals(10.0F, player.m_21223_());
        assertEquals(20.0F, skeleton.m_21223_());
        assertEquals(0, helmet.m_41773_());
        assertEquals(0, enderman.m_146891_());
        assertEquals(0.7, skeleton.m_21051_(Attributes.f_22279_).m_22135_(), 1.0E-9);
    }

    @Test
    void lifestealThreeHealsThreeHundredthsOfTheAttackersMaxHealthPerHit() {
        wield(ModEnchantments.LIFESTEAL, 3);
        player.m_21153_(10.0F);
        // A 1-point hit heals 0.03 × 20 = 0.6; the 20 is the player's maximum health, as the 10.6
        // result implies.
        spawn(EntityType.ZOMBIE, 0.5, 64, 2).m_6469_(melee(player), 1.0F);
        assertEquals(10.6F, player.m_21223_(), 1.0E-5F);
    }

    @Test
    void lifestealHealsOffPlayersButNotOffImmuneTypesOrItself() {
        wield(ModEnchantments.LIFESTEAL, 3);
        player.m_21153_(10.0F);
        // A skeleton is among the types Lifesteal skips, so health stays at 10.
        spawn(EntityType.SKELETON, 0.5, 64, 2).m_6469_(melee(player), 1.0F);
        assertEquals(10.0F, player.m_21223_());
        // Hitting itself costs the player 1 point with no heal back, leaving 9.
        player.m_6469_(melee(player), 1.0F);
        assertEquals(9.0F, player.m_21223_());

        // Another player is a valid source: 9 + 0.6 = 9.6.
        ServerPlayer other = new ServerPlayer(level);
        level.m_7967_(other);
        other.m_6469_(melee(player), 1.0F);
        assertEquals(9.6F, player.m_21223_(), 1.0E-5F);
    }

    @Test
    void cleaveTwoSplashesATenthOfTheHitOnEnemiesWithinFourBlocks() {
        wield(ModEnchantments.CLEAVE, 2);
        Mob struck = spawn(EntityType.SKELETON, 0.5, 64, 3);
        Mob near = spawn(EntityType.ZOMBIE, 3.5, 64, 3);
        Mob far = spawn(EntityType.SKELETON, 5.0, 64, 3); // 4.5 away: inside the searched box, outside the radius
        Mob cow = spawn(EntityType.COW, 0.5, 64, 5);
        // A 10-point hit leaves the struck skeleton at 10, and Cleave 2 splashes 10 × 0.1 = 1 onto
        // the zombie three blocks away.
        struck.m_6469_(melee(player), 10.0F);
        assertEquals(10.0F, struck.m_21223_());
        assertEquals(19.0F, near.m_21223_(), 1.0E-5F);
        assertEquals(20.0F, far.m_21223_());
        // While the player stands, the cow is not an enemy and is left out.
        assertEquals(20.0F, cow.m_21223_());
    }

    @Test
    void cleaveWhileSneakingTakesAnyMobButATamedPet() {
        wield(ModEnchantments.CLEAVE, 1);
        Mob struck = spawn(EntityType.SKELETON, 0.5, 64, 3);
        Mob cow = spawn(EntityType.COW, 1.5, 64, 3);
        // Tamed, the horse stays out even though sneaking widens Cleave.
        AbstractHorse horse = spawn(EntityType.HORSE, 0.5, 64, 4.5);
        horse.m_30651_(true);
        // Sneaking lets Cleave take any mob.
        player.m_20260_(true);
        struck.m_6469_(melee(player), 10.0F);
        // Level 1 splashes 10 × 0.05 = 0.5 onto the cow.
        assertEquals(19.5F, cow.m_21223_(), 1.0E-5F);
        assertEquals(20.0F, horse.m_21223_());
    }

    @Test
    void explodingTwoBurstsAQuarterOfTheCorpsesMaxHealthWithinThreeBlocks() {
        wield(ModEnchantments.EXPLODING, 2);
        player.m_6034_(0.5, 64, 2.5); // the killer is spared
        Mob corpse = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        Mob near = spawn(EntityType.ZOMBIE, 2.5, 64, 3.5);
        Mob far = spawn(EntityType.ZOMBIE, 0.5, 64, 6.4); // 3.06 from the blast centre at half the corpse's height
        // 20 points kill the 20-health corpse; Exploding 2 bursts 20 × 0.25 = 5 onto the zombie
        // two blocks away, leaving it at 15.
        corpse.m_6469_(melee(player), 20.0F);
        assertEquals(15.0F, near.m_21223_(), 1.0E-5F);
        assertEquals(20.0F, far.m_21223_());
        assertEquals(20.0F, player.m_21223_());
        // One particle and one sound mark the single burst.
        assertEquals(1, level.sentParticles.stream().filter(p -> p.type() == ParticleTypes.f_123813_).count());
        assertEquals(1, level.playedSounds.stream().filter(s -> s.sound() == SoundEvents.f_11913_).count());
    }

    @Test
    void explodingNeedsAPlayerKillButNotAMeleeOne() {
        ItemStack sword = sword(ModEnchantments.EXPLODING, 4);
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        Mob killer = spawn(EntityType.ZOMBIE, 0.5, 64, 5.5);
        // A copy of the same Exploding 4 sword goes into a zombie's hand.
        killer.m_8061_(EquipmentSlot.MAINHAND, sword.m_41777_());
        Mob near = spawn(EntityType.ZOMBIE, 1.5, 64, 3.5);
        // A kill by a mob bursts nothing, so the zombie one block away keeps 20.
        spawn(EntityType.ZOMBIE, 0.5, 64, 3.5).m_6469_(melee(killer), 20.0F);
        assertEquals(20.0F, near.m_21223_());

        // The player's arrow kill counts: level 4 bursts 20 × 0.5 = 10 onto the zombie one block
        // away, twice level 2's quarter.
        spawn(EntityType.ZOMBIE, 2.5, 64, 3.5).m_6469_(arrowFromPlayer(), 20.0F);
        assertEquals(10.0F, near.m_21223_(), 1.0E-5F);
    }

    @Test
    void firstStrikeThreeMultipliesTheHitOnAFullHealthTargetOnly() {
        wield(ModEnchantments.FIRST_STRIKE, 3);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        // The first hit lands on a full 20: 10 × 1.45 = 14.5, which is 15 % per level at level 3.
        assertEquals(14.5F, loss(zombie, melee(player), 10.0F), 1.0E-5F);
        // The zombie is now at 5.5, not full, so a 2-point hit stays at 2.
        assertEquals(2.0F, loss(zombie, melee(player), 2.0F), 1.0E-5F);
    }

    @Test
    void backstabThreeAddsHalfFromBehind() {
        wield(ModEnchantments.BACKSTAB, 3);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5); // faces +z, away from the player
        // From behind, level 3 gives 4 × 1.5 = 6.
        assertEquals(6.0F, loss(zombie, melee(player), 4.0F), 1.0E-5F);
    }

    @Test
    void backstabNeedsTheRearHalfAndAHorizontalDirection() {
        wield(ModEnchantments.BACKSTAB, 3);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        // Turned to 85 the zombie still counts as facing away, but turned to 95 it does not, so
        // the edge of the rear half lies between those two angles.
        zombie.m_146922_(85.0F);
        assertEquals(6.0F, loss(zombie, melee(player), 4.0F), 1.0E-5F);
        zombie.m_146922_(95.0F);
        assertEquals(4.0F, loss(zombie, melee(player), 4.0F), 1.0E-5F);
        zombie.m_146922_(0.0F);
        zombie.m_146926_(90.0F); // looking straight down
        // With no horizontal facing there is no rear, so no bonus applies.
        assertEquals(4.0F, loss(zombie, melee(player), 4.0F), 1.0E-5F);
        zombie.m_146926_(0.0F);
        player.m_6034_(0.5, 70, 3.5); // straight above it
        // The line from the player to the zombie is straight down, with no horizontal part, so
        // again no bonus applies.
        assertEquals(4.0F, loss(zombie, melee(player), 4.0F), 1.0E-5F);
    }

    @Test
    void corrosionTwoWearsEachArmourPieceOfTheVictimByTwo() {
        wield(ModEnchantments.CORROSION, 2);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        ItemStack helmet = new ItemStack(new ArmorItem(EquipmentSlot.HEAD, durability(100)));
        ItemStack boots = new ItemStack(new ArmorItem(EquipmentSlot.FEET, durability(2)));
        zombie.m_8061_(EquipmentSlot.HEAD, helmet);
        zombie.m_8061_(EquipmentSlot.FEET, boots);
        // Corrosion 2 wears each armour piece by 2: the 100-durability helmet shows damage 2, and
        // the 2-durability boots break.
        zombie.m_6469_(melee(player), 1.0F);
        assertEquals(2, helmet.m_41773_());
        assertTrue(boots.m_41619_());
        assertTrue(level.entityEvents.contains(new Level.EntityEvent(zombie, (byte) 52))); // the feet piece broke
    }

    @Test
    void corrosionArmourWearsTheAttackersWeaponByItsHighestLevelWhileAMobsWeaponWearsNoArmour() {
        // Corrosion 1 on the chest and 2 on the legs; the highest of these, 2, sets the wear on an
        // attacker's weapon.
        ItemStack chestplate = enchanted(new ArmorItem(EquipmentSlot.CHEST, durability(100)), ModEnchantments.CORROSION, 1);
        player.m_8061_(EquipmentSlot.CHEST, chestplate);
        player.m_8061_(EquipmentSlot.LEGS, enchanted(new ArmorItem(EquipmentSlot.LEGS, durability(100)),
                ModEnchantments.CORROSION, 2));
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 2);
        ItemStack weapon = sword(ModEnchantments.CORROSION, 2);
        zombie.m_8061_(EquipmentSlot.MAINHAND, weapon);
        // The zombie's Corrosion sword hits the player: the weapon wears by 2 and the chestplate
        // stays at 0, since a mob's weapon wears no armour.
        player.m_6469_(melee(zombie), 1.0F);
        assertEquals(2, weapon.m_41773_());
        assertEquals(0, chestplate.m_41773_());
    }
}
