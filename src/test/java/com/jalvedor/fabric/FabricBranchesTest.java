/*
 * Covers single branches of the Fabric-side enchantment handlers: combat and damage, effect
 * renewal, the light at a player's feet, break speed and smelted drops. The loader is loaded once
 * for the class. Each test then starts from a new Fx, joins players at set positions through its
 * server, and equips enchanted items. It reads health, effects, block states or item stacks after
 * ticks or calls into Server.
 */
package com.jalvedor.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.game.Server;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2741;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The branches B1–B11 rest on, grouped by handler family. */
class FabricBranchesTest {
    @BeforeAll
    static void load() {
        // Runs once, before any test builds its Fx.
        FabricLoaderImpl.load();
    }

    @Test
    void combatAndDamageBranches() {
        var fx = new Fx();
        var executioner = fx.server.join(0.5, 64, 0.5);
        executioner.equipment.put(class_1304.field_6173, Fx.item("executioner", 3));
        var pig = fx.mob("pig", 8); // above 7 = 35% of 20
        // A 1-point hit takes the pig from 8 to exactly 7, the plain hit with nothing added.
        Server.attack(executioner, pig, 1);
        assertEquals(7f, pig.method_6032());

        var weapon = Fx.item("prosperous", 3);
        // Lifesteal 1 on the same weapon lets one death check both the reward and the heal.
        weapon.enchantments.levels.put(FabricLoaderImpl.enchantment("jalvedor:lifesteal"), 1);
        var rewarded = fx.server.join(0.5, 64, 0.5);
        rewarded.equipment.put(class_1304.field_6173, weapon);
        rewarded.health = 10;
        pig.method_64397(fx.world, fx.world.method_48963().method_48831(), 20); // a death no player dealt
        // Nothing of the checked type appears and health stays at 10, so neither effect ran for a
        // death no player caused.
        assertTrue(fx.world.entities.stream().noneMatch(e -> e instanceof class_1303));
        assertEquals(10f, rewarded.method_6032());

        rewarded.health = 9; // already at or below half: Retaliation stays quiet, the hit still lands
        rewarded.equipment.put(class_1304.field_6174, Fx.item("retaliation", 1));
        // The 3-point hit still returns true and takes 9 to 6, and no effect is added.
        assertTrue(rewarded.method_64397(fx.world, fx.world.method_48963().method_48831(), 3));
        assertEquals(6f, rewarded.method_6032());
        assertNull(rewarded.method_6112(class_1294.field_5910));
    }

    @Test
    void effectRefreshBranches() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6166, Fx.item("leaping", 1));
        // After 21 ticks the effect reads 40; the 22nd tick renews it to 60.
        fx.tick(21);
        assertEquals(40, player.method_6112(class_1294.field_5913).method_5584()); // not yet renewed
        fx.tick(1);
        assertEquals(60, player.method_6112(class_1294.field_5913).method_5584());

        // A stronger effect of the same type is added; a tick later it keeps 3 and counts down
        // from 10 to 9, untouched by the renewal.
        player.method_6092(new class_1293(class_1294.field_5913, 10, 3, false, false));
        fx.tick(1);
        assertEquals(3, player.method_6112(class_1294.field_5913).method_5578()); // a stronger one is left alone
        assertEquals(9, player.method_6112(class_1294.field_5913).method_5584());
    }

    @Test
    void bioluminescenceBranches() {
        var fx = new Fx();
        var player = fx.server.join(0.5, 64, 0.5);
        player.equipment.put(class_1304.field_6169, Fx.item("bioluminescence", 1));
        var feet = new class_2338(0, 64, 0);
        // With sky light 0, the first tick sets the light at the feet, which then reads 12.
        fx.tick(1);
        fx.world.skyLight = 1; // target 11: within 1 of 12, kept
        fx.tick(1);
        assertEquals(12, fx.world.method_8320(feet).values().get(class_2741.field_12538));
        // The readings fit a target of 12 minus the sky light, floored at 0; target 10 is two away
        // from 12, so the light is replaced.
        fx.world.skyLight = 2;
        fx.tick(1);
        assertEquals(10, fx.world.method_8320(feet).values().get(class_2741.field_12538));
        fx.world.skyLight = 11;
        fx.tick(1);
        assertEquals(1, fx.world.method_8320(feet).values().get(class_2741.field_12538));
        fx.world.skyLight = 15; // target 0 clears even a level-1 light
        fx.tick(1);
        assertTrue(fx.world.method_8320(feet).method_26215());
        fx.world.skyLight = 0;

        var stone = new class_2248().method_9564();
        fx.world.method_8652(feet, stone, 3); // another block over the light: the light is dropped, the block kept
        fx.tick(1);
        assertSame(stone, fx.world.method_8320(feet));
        // Moving the player four blocks along x puts a new light at the new feet, while the stone
        // stays.
        player.x = 4.5;
        fx.tick(1);
        assertSame(stone, fx.world.method_8320(feet));
        assertTrue(fx.world.method_8320(new class_2338(4, 64, 0)).method_27852(class_2246.field_31037));
    }

    @Test
    void breakBranches() {
        var fx = new Fx();
        var state = new class_2248().method_9564();
        var shallow = fx.server.join(0.5, -3, 0.5);
        shallow.equipment.put(class_1304.field_6173, Fx.item("deep_dweller", 1));
        // Deep Dweller 1 at y −3 gives 1.15, a 15 % rise over the base of 1 that a player with no
        // item reads at y −8.
        assertEquals(1.15f, shallow.method_7351(state), 1e-6);
        assertEquals(1f, fx.server.join(0.5, -8, 0.5).method_7351(state));

        var smelter = fx.server.join(0.5, 64, 0.5);
        smelter.equipment.put(class_1304.field_6173, Fx.item("smelting", 1));
        var plain = fx.server.join(0.5, 64, 0.5);
        var other = new class_1792();
        // unknown lies at the broken block with an item the handler has no result for, far lies
        // two blocks off, and untouched lies by a block broken without Smelting; after two ticks
        // each keeps its item.
        var unknown = drop(fx, 0.5, other);
        var far = drop(fx, 2.5, class_1802.field_33402);
        Server.breakBlock(smelter, new class_2338(0, 63, 0));
        var untouched = drop(fx, 8.5, class_1802.field_33401);
        Server.breakBlock(plain, new class_2338(8, 63, 0));
        fx.tick(2);
        assertSame(other, unknown.method_6983().method_7909());
        assertSame(class_1802.field_33402, far.method_6983().method_7909());
        assertSame(class_1802.field_33401, untouched.method_6983().method_7909());
    }

    private static class_1542 drop(Fx fx, double x, class_1792 item) {
        // A one-item stack at height 63.5 and z 0.5, added straight to the world's entity list so
        // the following ticks see it.
        var drop = new class_1542(fx.world, x, 63.5, 0.5, new class_1799(item, 1));
        fx.world.entities.add(drop);
        return drop;
    }
}
