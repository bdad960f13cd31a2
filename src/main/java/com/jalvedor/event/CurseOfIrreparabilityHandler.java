package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Curse of Irreparability: a damaged cursed item cannot be repaired in the
 * anvil, cannot be combined in the grindstone, and any durability it regains
 * while equipped is taken away again.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CurseOfIrreparabilityHandler {

    /** Last seen damage value per equipped cursed stack, used to undo any repair. */
    private static final Map<ItemStack, Integer> LAST_DAMAGE = new WeakHashMap<>();

    private CurseOfIrreparabilityHandler() {
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        // Cursed items for which m_41768_ is false pass through the anvil normally.
        if (!isCursed(left) || !left.m_41768_()) {
            return;
        }
        ItemStack right = event.getRight();
        if (right.m_41619_()) {
            return;
        }
        // A second copy of the same item, or a repair material accepted by m_6832_, cancels. Any
        // other right-hand item is left alone.
        boolean sameItemCombine = right.m_41720_() == left.m_41720_();
        boolean repairMaterial = left.m_41720_().m_6832_(left, right);
        if (sameItemCombine || repairMaterial) {
            event.setCanceled(true);
        }
    }

    /** Refuse combining two items in the grindstone when either of them is cursed. */
    @SubscribeEvent
    public static void onGrindstonePlace(GrindstoneEvent.OnPlaceItem event) {
        ItemStack top = event.getTopItem();
        ItemStack bottom = event.getBottomItem();
        // Both slots must be filled; a single cursed item on its own is not refused.
        if (!top.m_41619_() && !bottom.m_41619_() && (isCursed(top) || isCursed(bottom))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        Player player = event.player;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41619_() || !stack.m_41763_() || !isCursed(stack)) {
                continue;
            }
            // The first tick a stack is seen only records its damage, so durability regained
            // before that is kept.
            Integer last = LAST_DAMAGE.get(stack);
            int current = stack.m_41773_();
            // Less damage than last recorded means durability came back; it is set back. Example:
            // last 40, now 25, restored to 40.
            if (last != null && current < last) {
                stack.m_41721_(last);
                current = last;
            }
            // Stored every tick, so new wear raises the baseline. Entries drop out once a stack is
            // no longer referenced.
            LAST_DAMAGE.put(stack, current);
        }
    }

    private static boolean isCursed(ItemStack stack) {
        return EnchantmentHelper.m_44843_(ModEnchantments.CURSE_OF_IRREPARABILITY.get(), stack) > 0;
    }
}
