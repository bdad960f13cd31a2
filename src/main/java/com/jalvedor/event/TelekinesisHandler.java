/*
 * Redirects drops into a player's inventory when they hold a Telekinesis-enchanted item, using two
 * mechanisms. Block breaks, fishing and entity interactions open short-lived capture windows in
 * the shared CAPTURES list, each bound to the current game tick, a centre and a radius.
 * onEntityJoin then matches each item or XP orb spawning in that same tick against these windows
 * and moves it into the player. Kills are handled by flagging the dying entity's persistent data
 * in onLivingDeath, which the later drop and experience events read to divert loot and XP.
 * Leftovers that don't fit stay in the world, and both static collections are cleared when the
 * server stops.
 */
package com.jalvedor.event;

import com.jalvedor.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Telekinesis: drops route directly into the player's inventory - block drops,
 * mob drops, fishing loot and drops from entity interactions. Overflow is left
 * on the ground.
 */
@Mod.EventBusSubscriber(modid = "jalvedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TelekinesisHandler {

    /**
     * Flag written into the dying entity's persistent data by onLivingDeath and read by
     * onLivingDrops and onExperienceDrop, so a kill is judged by the weapon at the moment of
     * death, not by what the player holds when drops are processed.
     */
    private static final String KILL_KEY = "JalveDorTelekinesis";
    /** Reach of a block's window: its own drops and those of blocks attached to its sides. */
    private static final double BLOCK_RADIUS = 2.0;

    /**
     * A capture window: items and XP orbs spawning within {@code radius} of
     * {@code center} during game tick {@code gameTime} go to {@code player}.
     */
    private record Capture(ServerPlayer player, long gameTime, Vec3 center, double radius) {
    }

    /**
     * Shared by every handler that opens a window; since each add and each spawn check prunes
     * windows from other ticks, it holds windows of at most one tick.
     */
    private static final List<Capture> CAPTURES = new ArrayList<>();
    /**
     * Game time of the last XP sound per player UUID, used by playXpSound to throttle; entries
     * stay until the server stops.
     */
    private static final Map<UUID, Long> LAST_XP_SOUND = new HashMap<>();

    private TelekinesisHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // HIGHEST priority opens the window before lower-priority handlers break further blocks in
        // this tick; players for whom m_7500_ is true get no window.
        if (!(event.getPlayer() instanceof ServerPlayer player) || player.m_7500_()) {
            return;
        }
        openBlockWindow(player, event.getPos());
    }

    /**
     * With a Telekinesis tool in hand, anything spawning within 2 blocks of the block centre in
     * this tick goes to the player. Also called for each block that another handler breaks itself
     * during the break, such as the rest of a vein or the cane above a harvested one.
     */
    public static void openBlockWindow(Player player, BlockPos pos) {
        // Only a ServerPlayer can receive captured entities, and the window is keyed to the
        // level's current game time, so it lapses once the tick advances.
        if (player instanceof ServerPlayer serverPlayer && hasTelekinesis(player.m_21205_())) {
            addCapture(new Capture(serverPlayer, player.m_9236_().m_46467_(), Vec3.m_82512_(pos), BLOCK_RADIUS));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreakXp(BlockEvent.BreakEvent event) {
        // LOWEST priority lets other handlers change or cancel the XP amount first; a cancelled
        // break grants nothing here.
        if (event.isCanceled() || !(event.getPlayer() instanceof ServerPlayer player)
                || player.m_7500_()) {
            return;
        }
        // XP is paid straight to the player and zeroed on the event so no orbs spawn, e.g. an
        // event carrying 3 XP gives the player 3 and leaves 0 to drop.
        if (hasTelekinesis(player.m_21205_()) && event.getExpToDrop() > 0) {
            player.m_6756_(event.getExpToDrop());
            playXpSound(player);
            event.setExpToDrop(0);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemFished(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Either hand counts, so an enchanted item in the off hand also captures the catch.
        if (!hasTelekinesis(player.m_21205_()) && !hasTelekinesis(player.m_21206_())) {
            return;
        }
        Vec3 hook = event.getHookEntity().m_20182_();
        // The window is centred on the player but reaches past the hook: a hook 10 blocks away
        // gives a radius of 14, covering loot at the hook and anything landing near the player.
        double radius = hook.m_82554_(player.m_20182_()) + 4.0;
        addCapture(new Capture(player, player.m_9236_().m_46467_(), player.m_20182_(), radius));
    }

    /**
     * Interacting with an entity while holding a Telekinesis item captures
     * whatever spawns next to that entity during the same tick.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!hasTelekinesis(event.getItemStack())) {
            return;
        }
        // A fixed 4-block radius around the target covers whatever the interaction spawns beside
        // it.
        addCapture(new Capture(player, player.m_9236_().m_46467_(), event.getTarget().m_20182_(), 4.0));
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        boolean item = event.getEntity() instanceof ItemEntity;
        boolean orb = event.getEntity() instanceof ExperienceOrb;
        if (!item && !orb) {
            return;
        }
        long now = event.getLevel().m_46467_();
        // Windows from other ticks or whose player has been removed are pruned first, so a match
        // always belongs to a present player in this very tick.
        CAPTURES.removeIf(c -> c.gameTime() != now || c.player().m_213877_());
        for (Capture capture : CAPTURES) {
            // A window applies only in its player's own level, since equal coordinates in another
            // level are a different place.
            if (capture.player().m_9236_() != event.getLevel()) {
                continue;
            }
            if (event.getEntity().m_20182_().m_82554_(capture.center()) > capture.radius()) {
                continue;
            }
            if (item) {
                ItemEntity itemEntity = (ItemEntity) event.getEntity();
                // Insertion works on a copy that the inventory shrinks by what it accepts: an
                // empty copy means everything fit and the spawn is cancelled, otherwise the entity
                // keeps only the rest, e.g. 64 items with room for 40 leave 24 on the ground.
                ItemStack remainder = itemEntity.m_32055_().m_41777_();
                capture.player().m_150109_().m_36054_(remainder);
                if (remainder.m_41619_()) {
                    event.setCanceled(true);
                } else {
                    itemEntity.m_32045_(remainder);
                }
            } else {
                capture.player().m_6756_(((ExperienceOrb) event.getEntity()).m_20801_());
                playXpSound(capture.player());
                event.setCanceled(true);
            }
            // Only the first matching window, in the order windows were added, receives the
            // entity.
            return;
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The causing entity must be a player; a thrown trident is judged by its own stack, since
        // it is not in the player's hand.
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }
        ItemStack weapon = event.getSource().m_7640_() instanceof ThrownTrident trident
                ? tridentStack(trident)
                : player.m_21205_();
        if (hasTelekinesis(weapon)) {
            event.getEntity().getPersistentData().m_128379_(KILL_KEY, true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        // LOWEST priority lets other handlers add or remove drops first; only kills flagged in
        // onLivingDeath are diverted.
        if (!event.getEntity().getPersistentData().m_128471_(KILL_KEY)) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }
        List<ItemEntity> taken = new ArrayList<>();
        for (ItemEntity drop : event.getDrops()) {
            ItemStack remainder = drop.m_32055_().m_41777_();
            player.m_150109_().m_36054_(remainder);
            if (remainder.m_41619_()) {
                taken.add(drop);
            } else {
                drop.m_32045_(remainder);
            }
        }
        // Fully absorbed drops are removed after the loop, because removing while iterating the
        // list would fail; cancelling when nothing remains stops the empty drop list from being
        // processed further.
        event.getDrops().removeAll(taken);
        if (event.getDrops().isEmpty()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        if (!event.getEntity().getPersistentData().m_128471_(KILL_KEY)) {
            return;
        }
        Player player = event.getAttackingPlayer();
        if (player != null && event.getDroppedExperience() > 0) {
            player.m_6756_(event.getDroppedExperience());
            playXpSound(player);
        }
        // Cancelled whenever the kill is flagged, so no orbs spawn even with no attacking player
        // or zero experience.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        CAPTURES.clear();
        LAST_XP_SOUND.clear();
    }

    private static void addCapture(Capture capture) {
        // Stale windows from earlier ticks can never match - prune before adding
        CAPTURES.removeIf(c -> c.gameTime() != capture.gameTime());
        CAPTURES.add(capture);
    }

    private static void playXpSound(Player player) {
        long now = player.m_9236_().m_46467_();
        Long last = LAST_XP_SOUND.get(player.m_20148_());
        // Plays at most once per two ticks per player: after a sound at tick 100, tick 101 is
        // silent and tick 102 plays again.
        if (last != null && now - last < 2) {
            return;
        }
        LAST_XP_SOUND.put(player.m_20148_(), now);
        // Quiet volume of 0.1 with a pitch around 0.9, varied by the difference of two random
        // draws scaled by 0.35.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.1f,
                0.9f + (player.m_217043_().m_188501_() - player.m_217043_().m_188501_()) * 0.35f);
    }

    private static boolean hasTelekinesis(ItemStack stack) {
        // True when the stack carries the Telekinesis enchantment at any level above zero.
        return EnchantmentHelper.m_44843_(ModEnchantments.TELEKINESIS.get(), stack) > 0;
    }

    private static ItemStack tridentStack(ThrownTrident trident) {
        // Serializes the thrown trident into a fresh tag and rebuilds the item from its Trident
        // compound, yielding the stack whose enchantments are checked.
        CompoundTag tag = new CompoundTag();
        trident.m_7380_(tag);
        return ItemStack.m_41712_(tag.m_128469_("Trident"));
    }
}
