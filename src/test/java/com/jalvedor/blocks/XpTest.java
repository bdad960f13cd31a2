/*
 * Checks Wisdom's XP multiplier and Telekinesis's pickup across block breaks, mob kills, fishing
 * and entity interaction. Results are counted either on the ground with dropped and orbs, or on
 * the player with carried and player.f_36079_. Fishing is simulated by reelIn, which builds a hook
 * and posts an ItemFishedEvent directly, and FixedRandom on the player fixes the random rolls.
 */
package com.jalvedor.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Jobs 8 (wisdom) and 45 (telekinesis): XP and drops from blocks, mobs, fishing and right-clicks. */
class XpTest extends BlockWorld {

    /**
     * Spawns a zombie in front of the player and stores xp in f_21364_; the kills below yield that
     * many points before Wisdom, 5 becoming 7 at level 2.
     */
    private Mob zombieWorth(int xp) {
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        zombie.f_21364_ = xp;
        return zombie;
    }

    /** A catch of the given count reeled in from a hook 10 blocks out; returns the hook. */
    private FishingHook reelIn(int catches) {
        tick(1); // off game time 0, which Hollowness reads as its own fishing tick (a missing key reads 0)
        // The hook sits 10 blocks out along z; the telekinesis test later spawns the catch at this
        // same spot.
        FishingHook hook = new FishingHook(player, level, 0, 0);
        hook.m_6034_(0.5, 64, 10.5);
        List<ItemStack> loot = new java.util.ArrayList<>();
        // One coal stack per catch, so Wisdom's fishing boost counts once per stack.
        for (int i = 0; i < catches; i++) {
            loot.add(new ItemStack(Items.COAL));
        }
        // The event carries the loot list, a rod damage of 1 and the hook.
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(loot, 1, hook));
        return hook;
    }

    @Test
    void wisdomBoostsBlockMobAndFishingXp() {
        // Wisdom III multiplies XP by 1.6 and Wisdom II by 1.4, 0.2 per level.
        hold(enchanted(new PickaxeItem(durability(250)), ModEnchantments.WISDOM, 3));
        level.m_46597_(at(0, 64, 2), Blocks.COAL_ORE.m_49966_());
        mine(at(0, 64, 2));
        assertEquals(2, orbs()); // round(1 × 1.6)

        hold(enchanted(new SwordItem(durability(250)), ModEnchantments.WISDOM, 2));
        zombieWorth(5).m_6469_(melee(player), 1000);
        assertEquals(2 + 7, orbs()); // round(5 × 1.4)

        hold(enchanted(new FishingRodItem(durability(64)), ModEnchantments.WISDOM, 3));
        player.f_19796_ = new FixedRandom(0.5); // each catch's base XP rolls 6
        // Only the boost shows as orbs: 6 × 1.6 = 9.6 rounds to 10, adding 4 per catch.
        reelIn(2);
        assertEquals(2 + 7 + 8, orbs()); // 2 × (round(6 × 1.6) − 6)
    }

    @Test
    void wisdomComesFromTheThrownTridentAndFromARodInEitherHand() {
        // An empty main hand, so the boost below can come only from the trident's own enchantment.
        hold(ItemStack.f_41583_);
        ThrownTrident trident = new ThrownTrident(level, player, enchanted(Items.TRIDENT, ModEnchantments.WISDOM, 2));
        // The source names the trident as the direct entity and the player as its owner; Wisdom II
        // turns 5 into 7.
        zombieWorth(5).m_6469_(level.m_269111_().source(DamageTypes.key("trident"), trident, player), 1000);
        assertEquals(7, orbs());

        player.f_19796_ = new FixedRandom(0.5);
        hold(enchanted(new SwordItem(durability(250)), ModEnchantments.WISDOM, 3));
        reelIn(1);
        assertEquals(7, orbs(), "Wisdom on a sword does not fish");
        player.m_8061_(EquipmentSlot.OFFHAND, enchanted(new FishingRodItem(durability(64)), ModEnchantments.WISDOM, 3));
        // A Wisdom III rod in the off hand does boost the catch: round(9.6) − 6 = 4.
        reelIn(1);
        assertEquals(7 + 4, orbs());
    }

    @Test
    void telekinesisPutsBlockDropsAndXpInTheInventory() {
        hold(enchanted(new PickaxeItem(durability(250)), ModEnchantments.TELEKINESIS, 1));
        level.m_46597_(at(0, 64, 2), Blocks.COAL_ORE.m_49966_());
        mine(at(0, 64, 2));
        assertEquals(1, carried(Items.COAL));
        assertEquals(1, player.f_36079_);
        // The coal goes into the inventory, the single XP point goes onto f_36079_, and no item or
        // orb entity is left beside the player.
        assertEquals(List.of(player), level.entities());
    }

    @Test
    void telekinesisTakesMobDropsAndXp() {
        hold(enchanted(new SwordItem(durability(250)), ModEnchantments.TELEKINESIS, 1));
        Mob zombie = zombieWorth(5);
        // The ingot held by the zombie is among its drops and ends up carried.
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_INGOT));
        zombie.m_6469_(melee(player), 1000);
        assertEquals(1, carried(Items.IRON_INGOT));
        assertEquals(5, player.f_36079_);
        assertEquals(0, dropped(Items.IRON_INGOT) + orbs());
    }

    @Test
    void telekinesisTakesTheCatchAndWhatARightClickDrops() {
        hold(enchanted(new FishingRodItem(durability(64)), ModEnchantments.TELEKINESIS, 1));
        reelIn(1);
        // The catch appears at the hook's position and an orb at the player's; both are taken.
        level.m_7967_(new ItemEntity(level, 0.5, 64, 10.5, new ItemStack(Items.COAL)));
        ExperienceOrb.m_147082_(level, player.m_20182_(), 3);
        assertEquals(1, carried(Items.COAL));
        assertEquals(3, player.f_36079_);

        tick(1);
        Item wool = ForgeRegistries.ITEMS.getValue(new ResourceLocation("white_wool"));
        hold(enchanted(new ShearsItem(durability(238)), ModEnchantments.TELEKINESIS, 1));
        var sheep = spawn(EntityType.SHEEP, 3.5, 64, 3.5);
        // The interaction event with shears in the main hand comes before the wool that m_5552_
        // spawns at the sheep, 3 blocks away, and that wool is carried.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, sheep));
        sheep.m_5552_(new ItemStack(wool, 2), 1.0F);
        assertEquals(2, carried(wool));
        assertEquals(0, dropped(wool) + dropped(Items.COAL) + orbs());
    }

    @Test
    void telekinesisLeavesOverflowFarDropsAndLaterTicksOnTheGroundAndTakesWisdomXp() {
        ItemStack pick = hold(enchanted(new PickaxeItem(durability(250)), ModEnchantments.TELEKINESIS, 1));
        pick.m_41663_(ModEnchantments.WISDOM.get(), 3);
        for (int i = 0; i < 36; i++) {
            // 36 full stone stacks fill every main inventory slot, so the coal cannot fit and
            // stays on the ground.
            player.m_150109_().m_36054_(new ItemStack(Blocks.STONE, 64));
        }
        level.m_46597_(at(0, 64, 2), Blocks.COAL_ORE.m_49966_());
        mine(at(0, 64, 2));
        assertEquals(1, dropped(Items.COAL));
        assertEquals(2, player.f_36079_); // Wisdom's boost, then taken whole
        assertEquals(0, orbs());

        // Frees two slots, enough for the vein's coal.
        player.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        player.m_150109_().f_35974_.set(1, ItemStack.f_41583_);
        pick.m_41663_(ModEnchantments.VEINMINER.get(), 1);
        for (int x = 0; x < 4; x++) {
            level.m_46597_(at(x, 64, 2), Blocks.COAL_ORE.m_49966_());
        }
        mine(at(0, 64, 2)); // the vein's far end is 3 blocks out
        Block.m_49840_(level, at(0, 64, 5), new ItemStack(Items.CHARCOAL)); // another drop 3 blocks out
        tick(1);
        Block.m_49840_(level, at(0, 64, 2), new ItemStack(Items.IRON_INGOT));
        assertEquals(4, carried(Items.COAL));
        // The charcoal lies as far out as the vein's end but is not a vein drop, and the ingot
        // arrives a tick after the mine, so both stay on the ground while all four coal are
        // carried.
        assertEquals(2, dropped(Items.CHARCOAL) + dropped(Items.IRON_INGOT));
    }
}
