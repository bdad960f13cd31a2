/*
 * Checks the curse enchantments against game events and the repair recipe. Fragility breaks items
 * early and Hollowness cancels experience. Permanence and Irreparability block anvil, grindstone
 * and crafting-grid repairs, and Irreparability also undoes repairs on equipped items. Helpers
 * build damaged or cursed sword stacks, post anvil and grindstone events and report whether a
 * handler cancelled them, sum the orb experience in the level, and stage block, kill and fishing
 * rewards. Several effects act on a later tick, so tests tick before reading results.
 */
package com.jalvedor.curses;

import static com.jalvedor.enchantment.ModEnchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import com.jalvedor.ForgeTestBase;
import com.jalvedor.enchantment.CurseOfFragilityEnchantment;
import com.jalvedor.recipe.ModRecipeSerializers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Jobs 30, 37, 43, 46: the curses and the curse-aware repair recipe. */
class CursesTest extends ForgeTestBase {
    /**
     * One shared sword item with 250 durability; every stack built by sword uses it, so two of
     * them match the repair recipe.
     */
    static final Item IRON_SWORD = new SwordItem(durability(250));
    /**
     * Fills the unused grid cells and stands for an empty hand or grindstone slot.
     */
    static final ItemStack E = ItemStack.f_41583_;

    /** A 3×3 crafting grid holding a and b. */
    static class Grid extends SimpleContainer implements CraftingContainer {
        Grid(ItemStack a, ItemStack b) {
            // Puts a in the first cell and b in the fifth, with E in the rest.
            super(a, E, E, E, b, E, E, E, E);
        }
    }

    /**
     * An IRON_SWORD stack with its damage preset; the tests treat sword(0) as undamaged.
     */
    static ItemStack sword(int damage) {
        ItemStack stack = new ItemStack(IRON_SWORD);
        stack.m_41721_(damage);
        return stack;
    }

    static ItemStack cursed(ItemStack stack, RegistryObject<Enchantment> curse) {
        // Adds the curse at level 1 to the given stack and returns that same stack, so callers can
        // keep using their reference.
        stack.m_41663_(curse.get(), 1);
        return stack;
    }

    static boolean anvil(ItemStack left, ItemStack right) {
        // Returns true when a handler cancelled the event, which these tests read as the curse
        // blocking the anvil.
        return MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right));
    }

    static boolean grindstone(ItemStack top, ItemStack bottom) {
        return MinecraftForge.EVENT_BUS.post(new GrindstoneEvent.OnPlaceItem(top, bottom));
    }

    int orbXp() {
        // Sums the value of every experience orb in the level; with none present the sum is 0.
        return level.entities().stream().filter(e -> e instanceof ExperienceOrb).mapToInt(e -> ((ExperienceOrb) e).m_20801_()).sum();
    }

    void breakCoalOre() {
        // Places coal ore and has the player break it, so the block-break experience path runs.
        BlockPos pos = new BlockPos(0, 63, 1);
        place(pos, Blocks.COAL_ORE);
        player.f_8941_.m_9280_(pos);
    }

    Mob zombie() {
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 2);
        // Setting this field gives the 5 that a plain kill adds in
        // hollownessReadsTheItemThatDidIt, where the total goes from 1 to 6.
        zombie.f_21364_ = 5;
        return zombie;
    }

    /** A catch reeled in as the game does it: ItemFishedEvent, then an XP orb beside the player. */
    void reelIn() {
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(new ItemStack(Items.COAL)), 1, new FishingHook(player, level, 0, 0)));
        orbBesidePlayer();
    }

    void orbBesidePlayer() {
        // An orb worth 3, set half a block from the player.
        level.m_7967_(new ExperienceOrb(level, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_() + 0.5, 3));
    }

    @Test
    void fragileItemBreaksAtTwoThirdsOfItsDurability() {
        // Usable durability for 250 is 166: at damage 165 the sword survives, and one more point
        // breaks it on the next tick.
        ItemStack stack = cursed(sword(0), CURSE_OF_FRAGILITY);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        stack.m_41622_(165, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        tick(1);
        assertSame(stack, player.m_21205_());
        stack.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        tick(1);
        assertTrue(player.m_21205_().m_41619_());
        // Reaching the break through the curse still yields a single entity event.
        assertEquals(1, level.entityEvents.size(), "the break is shown once");
    }

    @Test
    void fragilityRules() {
        ItemStack boots = cursed(new ItemStack(new ArmorItem(EquipmentSlot.FEET, durability(240))), CURSE_OF_FRAGILITY);
        // Boots of 240 durability have 160 usable, so damage 160 breaks them on the first tick.
        boots.m_41721_(160);
        // Damage 166 would break a cursed sword, but this uncursed one survives it.
        ItemStack plain = sword(166);
        player.m_8061_(EquipmentSlot.FEET, boots);
        player.m_8061_(EquipmentSlot.MAINHAND, plain);
        tick(1);
        assertTrue(player.m_6844_(EquipmentSlot.FEET).m_41619_(), "any slot");
        assertSame(plain, player.m_21205_(), "no curse, no early break");
        // A 1-durability item keeps its single point instead of dropping to 0.
        assertEquals(1, CurseOfFragilityEnchantment.usableDurability(1));
    }

    @Test
    void hollowItemsGiveNoXp() {
        tick(1); // past game time 0: a player who never fished reads as having fished on tick 0
        player.m_8061_(EquipmentSlot.MAINHAND, cursed(sword(0), CURSE_OF_HOLLOWNESS));
        breakCoalOre();
        // Damage 100 kills the zombie while the hollow sword is in hand.
        zombie().m_6469_(melee(player), 100);
        player.m_8061_(EquipmentSlot.MAINHAND, cursed(new ItemStack(new FishingRodItem(durability(64))), CURSE_OF_HOLLOWNESS));
        reelIn();
        // The block, the kill and the catch all yield no orbs.
        assertEquals(0, orbXp());
    }

    @Test
    void hollownessReadsTheItemThatDidIt() {
        tick(1); // as above
        ItemStack hollowSword = cursed(sword(0), CURSE_OF_HOLLOWNESS);
        player.m_8061_(EquipmentSlot.OFFHAND, hollowSword);
        breakCoalOre();
        // The hollow sword is only in the off hand, so the coal ore's 1 experience still drops.
        assertEquals(1, orbXp(), "blocks: the main hand only");

        ThrownTrident hollow = new ThrownTrident(level, player, cursed(new ItemStack(Items.TRIDENT), CURSE_OF_HOLLOWNESS));
        zombie().m_6469_(level.m_269111_().source(DamageTypes.key("trident"), hollow, player), 100);
        assertEquals(1, orbXp(), "a thrown trident's own stack counts");
        player.m_8061_(EquipmentSlot.MAINHAND, hollowSword);
        ThrownTrident plain = new ThrownTrident(level, player, new ItemStack(Items.TRIDENT));
        // The hollow sword is now in the main hand, but the plain trident made the kill, so the 5
        // lands: 1 + 5 = 6.
        zombie().m_6469_(level.m_269111_().source(DamageTypes.key("trident"), plain, player), 100);
        assertEquals(6, orbXp(), "not the hand's");

        player.m_8061_(EquipmentSlot.MAINHAND, E);
        player.m_8061_(EquipmentSlot.OFFHAND, cursed(new ItemStack(new FishingRodItem(durability(64))), CURSE_OF_HOLLOWNESS));
        reelIn();
        assertEquals(6, orbXp(), "a rod in either hand");
        tick(1);
        // An orb appearing one tick after the catch is kept: 6 + 3 = 9.
        orbBesidePlayer();
        assertEquals(9, orbXp(), "only the catch's own tick");
    }

    @Test
    void permanentItemCannotBeChangedInTheAnvil() {
        // Permanence in the left input cancels the anvil update, but in the right input it does
        // not.
        assertTrue(anvil(cursed(sword(0), CURSE_OF_PERMANENCE), sword(0)));
        assertFalse(anvil(sword(0), cursed(sword(0), CURSE_OF_PERMANENCE)), "the left slot only");
    }

    @Test
    void irreparableItemDoesNotRepairInTheGrid() {
        ItemStack a = sword(200);
        Grid grid = new Grid(a, sword(220));
        // Two plain swords match the mod's repair recipe.
        CraftingRecipe recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).orElseThrow();
        assertSame(ModRecipeSerializers.REPAIR_ITEM.get(), recipe.m_7707_());
        // Remaining durabilities 50 + 30, plus a 12-point bonus (5 % of 250 rounded down), give
        // 92, so the result's damage is 250 − 92 = 158.
        assertEquals(158, recipe.m_5874_(grid, level.m_9598_()).m_41773_());
        // Cursing a changes the grid's own contents, so the same grid now finds no recipe.
        cursed(a, CURSE_OF_IRREPARABILITY);
        assertEquals(Optional.empty(), level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level));
    }

    @Test
    void irreparableItemDoesNotRepairInTheAnvilOrGrindstone() {
        // A damaged irreparable sword paired with a sword is blocked, while the uncursed pair goes
        // through.
        assertTrue(anvil(cursed(sword(10), CURSE_OF_IRREPARABILITY), sword(0)));
        assertFalse(anvil(sword(10), sword(0)));
        // At the grindstone the curse blocks from the bottom slot as well.
        assertTrue(grindstone(sword(0), cursed(sword(10), CURSE_OF_IRREPARABILITY)));
        assertFalse(grindstone(sword(0), sword(10)));
    }

    @Test
    void anvilAndGrindstoneRules() {
        // A sword whose only repair material is an iron ingot.
        Item ironTool = new SwordItem(durability(250)) {
            @Override
            public boolean m_6832_(ItemStack stack, ItemStack repair) {
                return repair.m_150930_(Items.IRON_INGOT);
            }
        };
        ItemStack tool = cursed(new ItemStack(ironTool), CURSE_OF_IRREPARABILITY);
        tool.m_41721_(10);
        assertTrue(anvil(tool, new ItemStack(Items.IRON_INGOT)), "its repair material");
        assertFalse(anvil(tool, new ItemStack(Items.COAL)), "anything else");
        // An undamaged cursed item has nothing to repair, so the anvil is not blocked.
        assertFalse(anvil(cursed(sword(0), CURSE_OF_IRREPARABILITY), sword(0)), "undamaged");
        assertFalse(grindstone(cursed(sword(10), CURSE_OF_IRREPARABILITY), E), "alone");
    }

    @Test
    void irreparableEquippedItemLosesRegainedDurability() {
        ItemStack stack = cursed(sword(40), CURSE_OF_IRREPARABILITY);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        // The first tick records damage 40 as the item's mark.
        tick(1);
        // The repair to 25 is undone on the next tick, back to 40.
        stack.m_41721_(25);
        tick(1);
        assertEquals(40, stack.m_41773_());
    }

    @Test
    void equippedTickRules() {
        ItemStack stack = cursed(sword(40), CURSE_OF_IRREPARABILITY);
        player.m_8061_(EquipmentSlot.HEAD, stack);
        // Damage drops to 25 before any tick has seen the item, so 25 becomes the mark.
        stack.m_41721_(25);
        tick(1);
        assertEquals(25, stack.m_41773_(), "before it was first seen");
        // Wear of 20 raises damage to 45, and the next tick records that as the new mark.
        stack.m_41622_(20, player, p -> {
        });
        tick(1);
        // A repair to 30 is pulled back to 45.
        stack.m_41721_(30);
        tick(1);
        assertEquals(45, stack.m_41773_(), "wear raises the mark");
    }
}
