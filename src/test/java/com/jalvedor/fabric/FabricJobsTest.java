package com.jalvedor.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.game.Server;
import net.minecraft.class_1294;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test per Fabric job B1–B11 (shared/JOBS.md), through the handlers JalveDorMod.onInitialize registered. */
class FabricJobsTest {
    /**
     * Id the assertions use to look up the job's attribute modifier, so it has to be the same id
     * the handler gives the modifier.
     */
    private static final class_2960 SPEED_WALKER = class_2960.method_60655("jalvedor", "speed_walker");

    @BeforeAll
    static void load() {
        // Must run before any test builds an Fx, because players are created only after the loader
        // is set up.
        FabricLoaderImpl.load();
    }

    @Test
    void b1SpeedWalkerAddsWalkingSpeedOnTheGroundOnly() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.onGround = true;
        player.equipment.put(class_1304.field_6166, Fx.item("speed_walker", 2));
        // One tick is enough for the handler to add the modifier while the player is on the
        // ground.
        fx.tick(1);
        var modifier = player.method_5996(class_5134.field_23719).method_6199(SPEED_WALKER);
        // At level 2 the modifier carries exactly 0.20, with the operation checked on the next
        // line.
        assertEquals(0.20, modifier.comp_2449());
        assertSame(class_1322.class_1323.field_6331, modifier.comp_2450());
        // Leaving the ground for one tick removes the modifier entirely rather than setting it to
        // zero, which is why the lookup returns null.
        player.onGround = false;
        fx.tick(1);
        assertNull(player.method_5996(class_5134.field_23719).method_6199(SPEED_WALKER));
    }

    @Test
    void b2BleedHurtsLivingTargetsEvery20TicksButNotUndead() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6173, Fx.item("bleed", 2));
        var pig = fx.mob("pig", 20);
        var zombie = fx.mob("zombie", 20);
        // Each attack deals 1 itself, so both mobs start bleeding from 19 health.
        Server.attack(player, pig, 1);
        Server.attack(player, zombie, 1);
        // No bleed lands during the first 19 ticks; the first 1.5 arrives on tick 20, taking the
        // pig from 19 to 17.5.
        fx.tick(19);
        assertEquals(19f, pig.method_6032());
        fx.tick(1);
        assertEquals(17.5f, pig.method_6032());
        fx.tick(100); // 120 ticks: six hits of 1.5
        // After 120 ticks, six hits of 1.5 give 19 − 9 = 10.
        assertEquals(10f, pig.method_6032());
        // Forty more ticks change nothing, so the bleed has ended after those six hits.
        fx.tick(40);
        assertEquals(10f, pig.method_6032());
        // The zombie lost only the attack's 1, so undead targets never bleed.
        assertEquals(19f, zombie.method_6032());
    }

    @Test
    void b3BioluminescenceLightFollowsThePlayerInTheDark() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6174, Fx.item("bioluminescence", 1));
        // After one tick, a light of level 12 sits in the player's own block at (0, 64, 0).
        fx.tick(1);
        var first = new class_2338(0, 64, 0);
        assertEquals(12, fx.world.method_8320(first).values().get(class_2741.field_12538));
        // Moving one block along x must clear the old spot and place the light at (1, 64, 0) on
        // the next tick.
        player.x = 1.5;
        fx.tick(1);
        assertTrue(fx.world.method_8320(first).method_26215());
        assertTrue(fx.world.method_8320(new class_2338(1, 64, 0)).method_27852(class_2246.field_31037));
        // Full sky light of 15 removes the light, because the job only lights the dark.
        fx.world.skyLight = 15;
        fx.tick(1);
        assertTrue(fx.world.method_8320(new class_2338(1, 64, 0)).method_26215());
        // Back in the dark, one tick places the light again, so the check after disconnecting
        // tests removal when the player leaves rather than removal by daylight.
        fx.world.skyLight = 0;
        fx.tick(1);
        fx.server.disconnect(player);
        assertTrue(fx.world.method_8320(new class_2338(1, 64, 0)).method_26215(), "the light leaves with the player");
    }

    @Test
    void b4DeepDwellerScalesBreakSpeedBelowY0ThroughTheMixin() {
        var fx = new Fx();
        // Any block's default state works here, since the job scales the player's own break speed.
        var state = new class_2248().method_9564();
        var deep = fx.server.join(0.5, -8, 0.5);
        deep.equipment.put(class_1304.field_6173, Fx.item("deep_dweller", 1));
        // At y −8 with level 1, the base speed of 2 becomes 2.8, a factor of 1.4; the tolerance
        // absorbs float rounding.
        deep.breakSpeed = 2f;
        assertEquals(2.8f, deep.method_7351(state), 1e-6);
        // The same item at y 5, above 0, leaves the break speed at 2.
        var high = fx.server.join(0.5, 5, 0.5);
        high.equipment.put(class_1304.field_6173, Fx.item("deep_dweller", 1));
        high.breakSpeed = 2f;
        assertEquals(2f, high.method_7351(state));
    }

    @Test
    void b5ExecutionerAddsDamageAtOrBelow35Percent() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6173, Fx.item("executioner", 2));
        // Health 7 of 20 is exactly 35%, the edge that still counts, so level 2's bonus applies on
        // top of the attack's 1.
        var pig = fx.mob("pig", 7);
        Server.attack(player, pig, 1);
        assertEquals(3f, pig.method_6032()); // 7 - 3.0 - 1
    }

    @Test
    void b6ProsperousDropsAnExtraXpOrbOnAKill() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6173, Fx.item("prosperous", 3));
        // The 1-health pig dies to the 5-damage hit, so the kill handler runs; the sum below adds
        // up the amounts of every experience orb in the world.
        Server.attack(player, fx.mob("pig", 1), 5);
        // baseline round(20 * 0.4) = 8, level 3: round(8 * 0.45) = 4
        assertEquals(4, fx.world.entities.stream().filter(e -> e instanceof class_1303).mapToInt(e -> ((class_1303) e).amount).sum());
    }

    @Test
    void b7LifestealHealsAQuarterOfTheVictimsMaxHealth() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6173, Fx.item("lifesteal", 1));
        // Starting at 10 leaves room to see the heal: a quarter of the pig's 20 maximum health is
        // 5, giving 15.
        player.health = 10;
        Server.attack(player, fx.mob("pig", 1), 5);
        assertEquals(15f, player.method_6032());
    }

    @Test
    void b8RetaliationGivesStrengthWhenAHitCrossesHalfHealth() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6174, Fx.item("retaliation", 2));
        // From 12 of 20, a hit of 3 lands at 9, crossing the half-health line of 10, which
        // triggers the effect.
        player.health = 12;
        assertTrue(player.method_64397(fx.world, fx.world.method_48963().method_48831(), 3));
        assertEquals(9f, player.method_6032());
        var strength = player.method_6112(class_1294.field_5910);
        // Level 2 gives amplifier 1 for 200 ticks.
        assertEquals(1, strength.method_5578());
        assertEquals(200, strength.method_5584());
    }

    @Test
    void b9NightvisionBelowY0() {
        var fx = new Fx();
        // y −1 is below 0 and y 0 is not, so only the deeper player gets the 300-tick effect.
        var deep = fx.server.join(0.5, -1, 0.5);
        var level = fx.server.join(0.5, 0, 0.5);
        deep.equipment.put(class_1304.field_6169, Fx.item("nightvision", 1));
        level.equipment.put(class_1304.field_6169, Fx.item("nightvision", 1));
        fx.tick(1);
        assertEquals(300, deep.method_6112(class_1294.field_5925).method_5584());
        assertNull(level.method_6112(class_1294.field_5925));
    }

    @Test
    void b10SmeltingSmeltsDropsNearTheBrokenBlockNextTick() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6173, Fx.item("smelting", 1));
        var pos = new class_2338(3, 63, 0);
        fx.world.method_8652(pos, class_2246.field_10212.method_9564(), 3); // iron ore
        // The drop is still raw iron right after the break; it turns into an ingot only on the
        // next server tick.
        Server.breakBlock(player, pos);
        assertTrue(fx.world.method_8320(pos).method_26215());
        // Relies on the drop being the last entity added to the world's list.
        var drop = (class_1542) fx.world.entities.get(fx.world.entities.size() - 1);
        assertSame(class_1802.field_33400, drop.method_6983().method_7909()); // raw iron
        fx.tick(1);
        assertSame(class_1802.field_8620, drop.method_6983().method_7909()); // iron ingot
    }

    @Test
    void b11LeapingGivesJumpBoostOfLevelMinusOne() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6166, Fx.item("leaping", 3));
        // Level 3 gives amplifier 2, that is level minus one, lasting 60 ticks.
        fx.tick(1);
        var jump = player.method_6112(class_1294.field_5913);
        assertEquals(2, jump.method_5578());
        assertEquals(60, jump.method_5584());
    }
}
