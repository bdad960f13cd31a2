/*
 * Checks the server-side timing of Freeze and Chaining: the slowness and damage each applies on a
 * hit, and how long that state lasts as the server ticks. Freeze scales the struck mob's speed by
 * 0.8 at level 1 and 0.6 at level 2, raises the value read with m_146891_, and deals periodic
 * damage until it thaws; fire and freezing cancel each other. Chaining, on a passing roll, links
 * the struck mob to nearby mobs, scales their speed by 0.7, pulls stretched links together and
 * sends the links to a client level to draw.
 */
package com.jalvedor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.ForgeTestBase;
import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.particle.ModParticles;
import com.jalvedor.sound.ModSounds;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 24 and 47, the server side: freeze and chaining state kept over server ticks. */
class FreezeAndChainingTest extends ForgeTestBase {

    /**
     * Clears the client level field that the chaining test sets, so no later test starts with a
     * client level.
     */
    @AfterEach
    void leaveClient() {
        Minecraft.m_91087_().f_91073_ = null;
    }

    /**
     * Puts a sword with the enchantment in the player's main hand; the melee hits below use it.
     */
    private void wield(RegistryObject<Enchantment> enchantment, int lvl) {
        player.m_8061_(EquipmentSlot.MAINHAND, enchanted(new SwordItem(durability(250)), enchantment, lvl));
    }

    /**
     * Current value of attribute f_22279_, which reads 0.7 on an untouched zombie.
     */
    private static double speed(LivingEntity entity) {
        return entity.m_21051_(Attributes.f_22279_).m_22135_();
    }

    /**
     * How many times the given sound was played in the test level.
     */
    private long played(RegistryObject<SoundEvent> sound) {
        return level.playedSounds.stream().filter(s -> s.sound() == sound.get()).count();
    }

    @Test
    void freezeOneSlowsAndHurtsTheTargetForSixtyTicksThenThaws() {
        wield(ModEnchantments.FREEZE, 1);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        zombie.m_6469_(melee(player), 2.0F);
        // 0.7 × 0.8 = 0.56 at level 1, and m_146891_ reads 2 straight after the hit.
        assertEquals(0.56, speed(zombie), 1.0E-9);
        assertEquals(2, zombie.m_146891_());

        tick(40); // snowflakes every 6 ticks, 1 freeze damage on the 40th
        // 20 health less 2 from the hit and 1 from freeze damage leaves 17; the snowflakes at
        // ticks 6 to 36 make six, and m_146891_ has grown by 80, 2 per tick.
        assertEquals(17.0F, zombie.m_21223_());
        assertEquals(1, played(ModSounds.FREEZE_DAMAGE));
        assertEquals(6, level.sentParticles.stream().filter(p -> p.type() == ModParticles.FROZEN_SNOWFLAKE.get()).count());
        assertEquals(82, zombie.m_146891_());

        tick(19);
        assertEquals(0.56, speed(zombie), 1.0E-9);
        tick(1);
        // The slowness lasts through tick 59 and ends on tick 60, which also resets the count to 0
        // with no further damage.
        assertEquals(0.7, speed(zombie), 1.0E-9);
        assertEquals(0, zombie.m_146891_());
        assertEquals(17.0F, zombie.m_21223_());
    }

    @Test
    void freezePutsOutABurningTargetInsteadAndFireThawsAFrozenOne() {
        wield(ModEnchantments.FREEZE, 2);
        Mob burning = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        burning.m_20254_(5);
        burning.m_6469_(melee(player), 1.0F);
        // A burning target is put out rather than slowed, and the freeze sound still plays once.
        assertFalse(burning.m_6060_());
        assertEquals(0.7, speed(burning), 1.0E-9);
        assertEquals(1, played(ModSounds.FREEZE_DAMAGE));

        Mob frozen = spawn(EntityType.ZOMBIE, 1.5, 64, 3);
        frozen.m_6469_(melee(player), 1.0F);
        // Level 2 slows to 0.7 × 0.6 = 0.42; setting the mob on fire then thaws it on the next
        // tick.
        assertEquals(0.42, speed(frozen), 1.0E-9);
        frozen.m_20254_(5);
        tick(1);
        assertFalse(frozen.m_6060_());
        assertEquals(0.7, speed(frozen), 1.0E-9);
        assertEquals(0, frozen.m_146891_());
    }

    @Test
    void aFrozenMobTakesNoOtherFreezeDamage() {
        wield(ModEnchantments.FREEZE, 1);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        // Before the freezing hit the m_269109_ source does damage; afterwards it is refused, so
        // health ends at 20 − 1 − 1 = 18.
        assertTrue(zombie.m_6469_(level.m_269111_().m_269109_(), 1.0F));
        zombie.m_6469_(melee(player), 1.0F);
        assertFalse(zombie.m_6469_(level.m_269111_().m_269109_(), 1.0F));
        assertEquals(18.0F, zombie.m_21223_());
    }

    @Test
    void chainingTwoLinksTheStruckMobToItsTwoNearestForOneHundredTwentyTicks() {
        // A client level wrapping the server level lets the link packet arrive and be drawn.
        Minecraft.m_91087_().f_91073_ = new ClientLevel(level);
        wield(ModEnchantments.CHAINING, 2);
        player.f_19796_ = new FixedRandom(0.1);
        Mob a = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        Mob b = spawn(EntityType.ZOMBIE, 2.5, 64, 3.5); // 2 from a
        Mob c = spawn(EntityType.ZOMBIE, 2.5, 64, 7.5); // 4.5 from a, 4 from b
        Mob d = spawn(EntityType.ZOMBIE, -4.5, 64, 3.5); // 5 from a: a third partner, left out
        a.m_6469_(melee(player), 1.0F);
        for (Mob linked : new Mob[] {a, b, c}) {
            // Each linked mob slows to 0.7 × 0.7 = 0.49, while d, the third nearest, keeps 0.7.
            assertEquals(0.49, speed(linked), 1.0E-9);
        }
        assertEquals(0.7, speed(d), 1.0E-9);
        assertEquals(1, played(ModSounds.CHAIN));
        assertTrue(chainVerticesDrawn() > 0, "the ChainLinksPacket reached the client");

        tick(1); // b-c is 1 beyond the slack: each is pulled 0.25 toward the other; a-b is slack
        assertEquals(0.0, b.m_20184_().m_82554_(new Vec3(0, 0, 0.25)), 1.0E-9);
        assertEquals(0.0, c.m_20184_().m_82554_(new Vec3(0, 0, -0.25)), 1.0E-9);
        assertEquals(0.0, a.m_20184_().m_82553_(), 1.0E-9);
        // Eighteen more ticks bring no second rattle; the twentieth tick does.
        tick(18);
        assertEquals(1, played(ModSounds.CHAIN));
        tick(1);
        assertEquals(2, played(ModSounds.CHAIN)); // a rattle at most every 20 ticks while pulling

        // At tick 119 the slowness still holds; tick 120 ends it for all three.
        tick(99);
        assertEquals(0.49, speed(b), 1.0E-9);
        tick(1);
        for (Mob linked : new Mob[] {a, b, c}) {
            assertEquals(0.7, speed(linked), 1.0E-9);
        }
    }

    @Test
    void chainingNeedsTheRollAndAnUntamedPartnerWithinSixBlocks() {
        wield(ModEnchantments.CHAINING, 1);
        Mob a = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        Mob partner = spawn(EntityType.ZOMBIE, 0.5, 64, 5.5);
        player.f_19796_ = new FixedRandom(0.2);
        // A roll of 0.2 fails at level 1, so the partner 2 blocks away is left untouched.
        a.m_6469_(melee(player), 1.0F);
        assertEquals(0.7, speed(partner), 1.0E-9);

        partner.m_6034_(0.5, 64, 9.6); // 6.1 away
        AbstractHorse horse = spawn(EntityType.HORSE, 2.5, 64, 3.5);
        horse.m_30651_(true);
        player.f_19796_ = new FixedRandom(0.1);
        // On a passing roll, the partner now 6.1 away and the tamed horse are both refused, so
        // nothing links, a is not slowed and no chain sound plays.
        a.m_6469_(melee(player), 1.0F);
        assertEquals(0.7, speed(a), 1.0E-9);
        assertEquals(0, played(ModSounds.CHAIN));
    }

    @Test
    void chainingKeepsTheSlownessWhileAnOverlappingGroupStillHoldsTheMob() {
        wield(ModEnchantments.CHAINING, 1);
        player.f_19796_ = new FixedRandom(0.1);
        Mob a = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        Mob b = spawn(EntityType.ZOMBIE, 2.5, 64, 3.5);
        a.m_6469_(melee(player), 1.0F);
        tick(30);
        b.m_6469_(melee(player), 1.0F); // a second group, for 60 ticks from here
        // Level 1 lasts 60 ticks: the first group ends at tick 60, while the second, started at
        // tick 30, keeps b slowed until tick 90.
        tick(30);
        assertEquals(0.49, speed(b), 1.0E-9);
        tick(30);
        assertEquals(0.7, speed(b), 1.0E-9);
    }

    /** One frame's AFTER_ENTITIES stage on the client: the vertices drawn. */
    private static int chainVerticesDrawn() {
        // Clears the buffers' record of draws, posts one AFTER_ENTITIES render stage event and
        // sums the vertices drawn, so a total above zero means the links were rendered.
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        buffers.drawn().clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES,
                new PoseStack(), 0.0F, new Camera()));
        return buffers.drawn().stream().mapToInt(v -> v.vertices().size()).sum();
    }
}
