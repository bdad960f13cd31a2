/*
 * Tests four movement and tool enchantments by posting Forge events directly: farmland trampling,
 * shield use start, right-clicks with an item, and interactions with sheep. Each helper returns
 * what its tests check. trample returns the result of post, raiseShield reports whether any sound
 * was played, and shear returns the event so its cancellation can be read.
 */
package com.jalvedor.ranged;

import static net.minecraft.world.entity.EquipmentSlot.CHEST;
import static net.minecraft.world.entity.EquipmentSlot.FEET;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.sound.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** Farmer's Grace (25), Propulsion (29), Shockwave (36) and Rainbow (42). */
class MovementTest extends RangedBase {
    /**
     * One shared shears item; tests enchant their own stacks.
     */
    private static final Item SHEARS = new ShearsItem(durability(238));

    private boolean trample(Entity entity) {
        BlockPos pos = new BlockPos(0, 63, 0);
        place(pos, Blocks.FARMLAND);
        // post returns true when a handler cancels the event, so true here means the trampling was
        // stopped.
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(level, pos, level.m_8055_(pos), 1.5F, entity));
    }

    private boolean raiseShield(int lvl) {
        // Comparing the sound count before and after tells whether a shockwave fired; a use during
        // the cooldown plays nothing.
        int sounds = level.playedSounds.size();
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player,
                enchanted(new ShieldItem(durability(336)), ModEnchantments.SHOCKWAVE, lvl)));
        return level.playedSounds.size() > sounds;
    }

    private PlayerInteractEvent.EntityInteract shear(Player shearer, Sheep sheep) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(shearer, MAIN_HAND, sheep);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void farmersGraceBootsKeepTheFarmlandFromBeingTrampled() {
        ItemStack boots = enchanted(new ArmorItem(FEET, durability(65)), ModEnchantments.FARMERS_GRACE, 1);
        player.m_8061_(MAINHAND, boots);
        // The same boots held in the hand give no protection; only the feet slot counts.
        assertFalse(trample(player), "held, not worn");
        player.m_8061_(FEET, boots);
        assertTrue(trample(player));
        // Another entity trampling is not protected.
        assertFalse(trample(spawn(EntityType.ZOMBIE, 0.5, 64, 0.5)));
    }

    @Test
    void propulsionPushesAGliderUsingAFireworkAlongItsLook() {
        player.m_8061_(CHEST, enchanted(new ElytraItem(durability(432)), ModEnchantments.PROPULSION, 2));
        player.m_8061_(MAINHAND, new ItemStack(new FireworkRocketItem(new Item.Properties())));
        player.m_20334_(0, 0, 1);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, MAIN_HAND));
        // Without gliding, the firework click leaves the velocity (0, 0, 1) unchanged.
        assertVec(0, 0, 1, player.m_20184_());
        player.m_36320_();
        player.m_146926_(-90);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, MAIN_HAND));
        // After the player starts gliding with a pitch of −90, level II adds 2 straight up to the
        // existing (0, 0, 1).
        assertVec(0, 2, 1, player.m_20184_());
        assertTrue(player.f_19864_);
        // Any other held item brings no push.
        player.m_8061_(MAINHAND, new ItemStack(SHEARS));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, MAIN_HAND));
        assertVec(0, 2, 1, player.m_20184_());
    }

    @Test
    void shockwavePushesMobsWithinFourBlocksAwayAndUp() {
        Mob near = spawn(EntityType.ZOMBIE, 0.5, 64, 3.5);
        // At 4.1 blocks away this zombie is just outside the reach of four, while the one at 3.5
        // is inside it.
        Mob far = spawn(EntityType.ZOMBIE, 0.5, 64, 4.6);
        assertTrue(raiseShield(1));
        // level I: 5 * 0.13 back, sqrt(0.36) up
        assertVec(0, 0.6, 0.65, near.m_20184_());
        assertVec(0, 0, 0, far.m_20184_());
        // The shield holder is not pushed.
        assertVec(0, 0, 0, player.m_20184_());
        assertSame(ModSounds.SHOCKWAVE.get(), level.playedSounds.get(0).sound());
        // Each shockwave sends 48 particles.
        assertEquals(48, level.sentParticles.size());
    }

    @Test
    void shockwaveWaitsOutItsCooldownAndScalesByKnockbackResistance() {
        Mob zombie = spawn(EntityType.ZOMBIE, 3.5, 64, 0.5);
        // A knockback resistance of 0.5 halves the push: level II's 1.3 sideways becomes 0.65, and
        // its sqrt(0.72) upward is halved.
        zombie.m_21051_(Attributes.f_22278_).m_22100_(0.5);
        assertTrue(raiseShield(2));
        assertVec(0.65, Math.sqrt(0.72) / 2, 0, zombie.m_20184_());
        zombie.m_20334_(0, 0, 0);
        tick(299);
        assertFalse(raiseShield(2), "level II cools down for 300 ticks");
        assertFalse(raiseShield(1));
        tick(1);
        assertTrue(raiseShield(2));
        // A resistance of 1 cancels the push entirely, though the shockwave still fires and plays
        // its sound.
        zombie.m_21051_(Attributes.f_22278_).m_22100_(1);
        zombie.m_20334_(0, 0, 0);
        tick(300);
        assertTrue(raiseShield(2));
        assertVec(0, 0, 0, zombie.m_20184_());
    }

    @Test
    void rainbowShearsDropWoolOfRolledColours() {
        Sheep sheep = spawn(EntityType.SHEEP, 0.5, 64, 2.5);
        sheep.f_19796_ = new FixedRandom(0.5);
        ItemStack shears = enchanted(SHEARS, ModEnchantments.RAINBOW, 1);
        player.m_8061_(MAINHAND, shears);
        PlayerInteractEvent.EntityInteract event = shear(player, sheep);
        // On the server the handler cancels the normal shearing and reports CONSUME.
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.CONSUME, event.getCancellationResult());
        assertTrue(sheep.m_29875_());
        // 1 + nextInt(3) = 3 drops, each of dye 15 (black)
        assertEquals(3, all(ItemEntity.class).size());
        all(ItemEntity.class).forEach(wool -> assertEquals("1 minecraft:black_wool", wool.m_32055_().toString()));
        // The shears take 1 point of durability damage.
        assertEquals(1, shears.m_41773_());
        // A sheep already shorn is left to the normal handling.
        assertFalse(shear(player, sheep).isCanceled(), "already shorn");
    }

    @Test
    void rainbowLeavesPlainShearsAloneAndOnlyTheServerDrops() {
        Sheep sheep = spawn(EntityType.SHEEP, 0.5, 64, 2.5);
        player.m_8061_(MAINHAND, new ItemStack(SHEARS));
        // Unenchanted shears leave the event uncancelled.
        assertFalse(shear(player, sheep).isCanceled());
        // On a client-side level the handler still cancels the event, with SUCCESS, but it neither
        // shears the sheep nor spawns any wool.
        Level client = new Level(true, Level.f_46428_);
        Player clientPlayer = new Player(client);
        clientPlayer.m_8061_(MAINHAND, enchanted(SHEARS, ModEnchantments.RAINBOW, 1));
        PlayerInteractEvent.EntityInteract event = shear(clientPlayer, EntityType.SHEEP.m_20615_(client));
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertFalse(((Sheep) event.getTarget()).m_29875_());
        assertTrue(client.entities().isEmpty());
    }
}
