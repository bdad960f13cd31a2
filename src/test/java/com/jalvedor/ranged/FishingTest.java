/*
 * Tests the fishing-rod enchantments by posting Forge events straight to the bus instead of
 * casting. reel posts an ItemFishedEvent for a hook placed at z 16.5, and impact posts a
 * ProjectileImpactEvent for a hook at z 8.5, each hook owned by the player. The rod is held in
 * either hand, and the player's random is replaced with a FixedRandom so that the Double Hooked
 * roll is decided in advance.
 */
package com.jalvedor.ranged;

import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.entity.EquipmentSlot.OFFHAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import org.junit.jupiter.api.Test;

/** Double Hooked (6) and Spiked (28). */
class FishingTest extends RangedBase {
    /**
     * One shared rod item; each test enchants its own stack.
     */
    private static final Item ROD = new FishingRodItem(durability(64));

    private FishingHook castTo(double z) {
        // Only the hook's owner and position matter to the handlers these tests reach; the two
        // zeros play no part in the checks.
        FishingHook hook = new FishingHook(player, level, 0, 0);
        hook.m_6034_(0.5, 64, z);
        return hook;
    }

    private void reel(ItemStack... catches) {
        // past game time 0, which CurseOfHollownessHandler takes for an unset fishing tick of a cursed rod
        tick(1);
        // The catches go into the event as a list, with a rod damage of 1.
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(catches), 1, castTo(16.5)));
    }

    private void impact(HitResult hit) {
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(castTo(8.5), hit));
    }

    @Test
    void doubleHookedThrowsACopyOfTheCatchAndAnOrbToThePlayer() {
        player.m_8061_(MAINHAND, enchanted(ROD, ModEnchantments.DOUBLE_HOOKED, 3));
        // A roll of 0.29 succeeds at level III.
        player.f_19796_ = new FixedRandom(0.29);
        reel(new ItemStack(Items.COAL, 2));
        ItemEntity copy = all(ItemEntity.class).get(0);
        // The copy is the whole catch, 2 coal, spawned at the hook's z of 16.5.
        assertEquals("2 minecraft:coal", copy.m_32055_().toString());
        assertEquals(16.5, copy.m_20189_());
        // 16 blocks away: a tenth of the offset, lifted by 0.08 * sqrt(16)
        assertVec(0, 0.32, -1.6, copy.m_20184_());
        // The orb thrown alongside carries 6 experience.
        assertEquals(6, all(ExperienceOrb.class).get(0).m_20801_());
    }

    @Test
    void doubleHookedRollsOncePerCatchAndCopiesEveryItemFromEitherHand() {
        player.m_8061_(OFFHAND, enchanted(ROD, ModEnchantments.DOUBLE_HOOKED, 1));
        player.f_19796_ = new FixedRandom(0.1);
        reel(new ItemStack(Items.COAL), new ItemStack(Items.f_42405_));
        assertEquals(1, level.entities().size(), "a roll of 0.1 misses level I's 10%");
        player.f_19796_ = new FixedRandom(0.09);
        // One roll covers the whole catch: both real stacks are copied, each with an orb, while
        // the empty stack yields neither.
        reel(new ItemStack(Items.COAL), ItemStack.f_41583_, new ItemStack(Items.f_42405_));
        assertEquals(2, all(ItemEntity.class).size());
        assertEquals(2, all(ExperienceOrb.class).size());
    }

    @Test
    void spikedHookHurtsTheEntityItHits() {
        player.m_8061_(MAINHAND, enchanted(ROD, ModEnchantments.SPIKED, 3));
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 8.5);
        // Level III takes 4 of the zombie's 20 health.
        impact(new EntityHitResult(zombie));
        assertEquals(16, zombie.m_21223_());
    }

    @Test
    void spikedNeedsARodInEitherHandAndSparesTheCaster() {
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 8.5);
        // The enchantment on an item that is not a fishing rod does nothing.
        player.m_8061_(MAINHAND, enchanted(new Item(durability(64)), ModEnchantments.SPIKED, 3));
        impact(new EntityHitResult(zombie));
        assertEquals(20, zombie.m_21223_(), "not a fishing rod");
        player.m_8061_(OFFHAND, enchanted(ROD, ModEnchantments.SPIKED, 1));
        // Neither hitting the caster nor hitting a block does any damage.
        impact(new EntityHitResult(player));
        impact(new BlockHitResult(zombie.m_20182_(), Direction.UP, new BlockPos(0, 63, 8), false));
        assertEquals(20, player.m_21223_());
        assertEquals(20, zombie.m_21223_());
        impact(new EntityHitResult(zombie));
        assertEquals(18.5, zombie.m_21223_());
        assertTrue(zombie.m_6084_());
    }
}
