/*
 * Tests the bow, crossbow and trident enchantments with projectiles built by hand rather than
 * fired. An arrow is created at (0.5, 65.5, 0.5), owned by the player, given velocity (0, 0, 3)
 * and added to the level. It is then moved next to a target and damaged through RangedBase.hit, so
 * the handlers see a projectile hit. Aiming is driven by ticks, and Ricochet by a FixedRandom set
 * on the level and by the bolts it spawns, which carry the JalveDorRicochetArrow flag. Every test
 * works on the player and level that RangedBase provides.
 */
package com.jalvedor.ranged;

import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.entity.EquipmentSlot.OFFHAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Snipe (14), Precision (15), Aiming (22), Ricochet (32) and Accelerate (39). */
class ArrowTest extends RangedBase {
    /**
     * One shared bow item; each test enchants its own stack, so the Item itself is never changed.
     */
    private static final Item BOW = new BowItem(durability(384));

    /** An arrow the player shoots from (0.5, 65.5, 0.5) along +z, holding a bow with the enchantment. */
    private Arrow shoot(RegistryObject<Enchantment> enchantment, int lvl) {
        // The bow has to be in hand before the arrow is added to the level, because the snipe test
        // with swapped hands shows that the bonus depends on what is held when the arrow joins.
        player.m_8061_(MAINHAND, enchanted(BOW, enchantment, lvl));
        return shoot();
    }

    private Arrow shoot() {
        Arrow arrow = new Arrow(level, 0.5, 65.5, 0.5);
        // Owner, then speed 3 along +z, then joining the level, in that order, so that handlers
        // acting when the arrow joins see a fully set-up shot.
        arrow.m_5602_(player);
        arrow.m_20334_(0, 0, 3);
        level.m_7967_(arrow);
        return arrow;
    }

    private List<Arrow> bolts() {
        // Ricochet bolts differ from the original arrow only by this boolean in persistent data.
        return all(Arrow.class).stream().filter(a -> a.getPersistentData().m_128471_("JalveDorRicochetArrow")).toList();
    }

    @Test
    void snipeGrowsWithTheDistanceFromTheLaunchPoint() {
        Arrow arrow = shoot(ModEnchantments.SNIPE, 3);
        // Moved 40 blocks from the launch point without ticking; the bonus factor of 1.3 turns 10
        // damage into 13.
        arrow.m_6034_(0.5, 65.5, 40.5);
        // 40 blocks at level III: 1 + 0.025 * 3 * 4
        assertEquals(13, hit(spawn(EntityType.ZOMBIE, 0.5, 64, 40.5), "arrow", arrow, 10), 1e-4);
    }

    @Test
    void snipeTakesABowFromEitherHandOnFreshShotsAndKeepsTheFirstLaunchPoint() {
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 40.5);
        player.m_8061_(MAINHAND, enchanted(new CrossbowItem(durability(465)), ModEnchantments.SNIPE, 3));
        Arrow crossbowBolt = shoot();
        crossbowBolt.m_6034_(0.5, 65.5, 40.5);
        // A crossbow in the main hand gives no snipe bonus, so its bolt deals the plain 2.
        assertEquals(2, hit(zombie, "arrow", crossbowBolt, 2));
        player.m_8061_(OFFHAND, enchanted(BOW, ModEnchantments.SNIPE, 1));
        Arrow bolt = new Arrow(level, 0.5, 65.5, 0.5);
        bolt.m_5602_(player);
        // A bolt flagged as a ricochet is not a fresh shot, so even the bow now in the off hand
        // adds nothing.
        bolt.getPersistentData().m_128379_("JalveDorRicochetArrow", true);
        level.m_7967_(bolt);
        bolt.m_6034_(0.5, 65.5, 40.5);
        assertEquals(2, hit(zombie, "arrow", bolt, 2));
        Arrow arrow = shoot();
        arrow.m_6034_(0.5, 65.5, 40.5);
        // Adding the moved arrow to the level a second time must keep its first launch point;
        // otherwise the distance would be 0 and the damage would stay 10.
        level.m_7967_(arrow);
        assertEquals(11, hit(zombie, "arrow", arrow, 10), 1e-4);
    }

    @Test
    void precisionMultipliesHeadHitsOnly() {
        Arrow arrow = shoot(ModEnchantments.PRECISION, 4);
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 10.5);
        // eyes at 64 + 0.85 * 1.95 = 65.66; a head hit reaches down to 65.41
        arrow.m_6034_(0.5, 65.42, 10.2);
        assertEquals(10, hit(zombie, "arrow", arrow, 8), 1e-4);
        // A head hit also sends one particle burst with a count of 12.
        assertSame(ParticleTypes.f_123797_, level.sentParticles.get(0).type());
        assertEquals(12, level.sentParticles.get(0).count());
        // At 0.01 below the cut-off the damage stays 8, and no second burst is sent.
        arrow.m_6034_(0.5, 65.4, 10.2);
        assertEquals(8, hit(zombie, "arrow", arrow, 8));
        assertEquals(1, level.sentParticles.size());
    }

    @Test
    void aimingSteersTheArrowAtTheNearestLivingEntityKeepingItsSpeed() {
        Arrow arrow = shoot(ModEnchantments.AIMING, 1);
        spawn(EntityType.ZOMBIE, 3.5, 64, 3.5);
        // A single tick turns the arrow.
        tick(1);
        // towards the zombie's middle (3.5, 64.975, 3.5), still at speed 3; the shooter beside it is left out
        double scale = 3 / Math.sqrt(3 * 3 + 0.525 * 0.525 + 3 * 3);
        // From (0.5, 65.5, 0.5) to (3.5, 64.975, 3.5) the offset is (3, −0.525, 3), rescaled so
        // the speed stays 3.
        assertVec(3 * scale, -0.525 * scale, 3 * scale, arrow.m_20184_());
        assertTrue(arrow.f_19812_);
    }

    @Test
    void aimingIgnoresTargetsOutsideFiveBlocksAndDropsStoppedArrows() {
        Arrow arrow = shoot(ModEnchantments.AIMING, 1);
        // in the searched box, but sqrt(4^2 + 0.5^2 + 3^2) > 5 away from the arrow
        spawn(EntityType.ZOMBIE, 4.5, 65, 3.5);
        // The zombie is out of range, so the velocity stays (0, 0, 3).
        tick(1);
        assertVec(0, 0, 3, arrow.m_20184_());
        // Once a tick sees the arrow stopped, it is no longer steered: even with its speed
        // restored and a zombie 3 blocks ahead, the velocity stays (0, 0, 3).
        arrow.m_20334_(0, 0, 0);
        tick(1);
        arrow.m_20334_(0, 0, 3);
        spawn(EntityType.ZOMBIE, 0.5, 65, 3.5);
        tick(1);
        assertVec(0, 0, 3, arrow.m_20184_());
    }

    @Test
    void ricochetFiresBoltsFromTheStruckMobAtNearbyEnemiesThenAlongTheShot() {
        // A roll of 0.29 passes the under-30% check; the next test shows that 0.3 fails it.
        level.f_46441_ = new FixedRandom(0.29);
        Arrow arrow = shoot(ModEnchantments.RICOCHET, 2);
        Skeleton struck = spawn(EntityType.SKELETON, 0.5, 64, 10.5);
        spawn(EntityType.SKELETON, 0.5, 64, 14.5);
        spawn(EntityType.COW, 2.5, 64, 10.5);
        // Level II spawns two bolts: the first aims at the other skeleton, and the second, with no
        // second enemy left, scatters along the shot.
        hit(struck, "arrow", arrow, 4);
        List<Arrow> bolts = bolts();
        assertEquals(2, bolts.size());
        // from the struck skeleton's middle, 0.8 blocks out, straight at the other skeleton (the cow is no enemy)
        assertVec(0.5, 64.995, 11.3, bolts.get(0).m_20182_());
        assertVec(0, 0, 3, bolts.get(0).m_20184_());
        // Bolts are owned by the shooting player and cannot be picked up.
        assertSame(player, bolts.get(0).m_19749_());
        assertEquals(AbstractArrow.Pickup.DISALLOWED, bolts.get(0).f_36705_);
        // The second bolt still moves at speed 3, most of it along +z.
        assertEquals(3, bolts.get(1).m_20184_().m_82553_(), 1e-6);
        assertTrue(bolts.get(1).m_20184_().f_82481_ > 2.5, "scattered along the shot");
    }

    @Test
    void ricochetNeedsARollUnderThirtyPercentTargetsAnyMobWhenSneakingAndSparesTheShooter() {
        Arrow arrow = shoot(ModEnchantments.RICOCHET, 2);
        Skeleton struck = spawn(EntityType.SKELETON, 0.5, 64, 10.5);
        spawn(EntityType.SKELETON, 0.5, 64, 14.5);
        // Raised by 0.295 so that the cow's middle is level with the struck skeleton's middle at
        // 64.995, which makes the bolt aimed at it exactly (3, 0, 0).
        spawn(EntityType.COW, 2.5, 64.295, 10.5);
        // A roll of 0.3 is not under 30%, so no bolts appear.
        level.f_46441_ = new FixedRandom(0.3);
        hit(struck, "arrow", arrow, 4);
        assertTrue(bolts().isEmpty());
        level.f_46441_ = new FixedRandom(0);
        // While the player sneaks, any mob can be a target, so the first bolt goes at the cow.
        player.m_20260_(true);
        hit(struck, "arrow", arrow, 4);
        assertVec(3, 0, 0, bolts().get(0).m_20184_());
        assertVec(0, 0, 3, bolts().get(1).m_20184_());
        // A bolt owned by the player deals the player 0 damage.
        assertEquals(0, hit(player, "arrow", bolts().get(0), 4));
    }

    @Test
    void accelerateThrowsTheTridentFasterAndHitsHarder() {
        ThrownTrident trident = new ThrownTrident(level, player, enchanted(Items.TRIDENT, ModEnchantments.ACCELERATE, 4));
        // Joining the level with speed 2 at level IV raises the speed to 3, and the hit from 8 to
        // 16.
        trident.m_20334_(0, 0, 2);
        level.m_7967_(trident);
        assertVec(0, 0, 3, trident.m_20184_());
        assertEquals(16, hit(spawn(EntityType.ZOMBIE, 0.5, 64, 5.5), "trident", trident, 8));
    }

    @Test
    void accelerateLeavesPlainThrowsAndTheTridentInHandAlone() {
        // A plain trident joins without any change to its speed of 2.
        ThrownTrident trident = new ThrownTrident(level, player, new ItemStack(Items.TRIDENT));
        trident.m_20334_(0, 0, 2);
        level.m_7967_(trident);
        assertVec(0, 0, 2, trident.m_20184_());
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 1.5);
        // A melee hit with the enchanted trident in hand stays at 8; only thrown tridents gain the
        // bonus.
        player.m_8061_(MAINHAND, enchanted(Items.TRIDENT, ModEnchantments.ACCELERATE, 4));
        assertEquals(8, hit(zombie, "player_attack", player, 8));
    }
}
