/*
 * Converts certain raw-material item drops into their smelted items after a player breaks a block
 * with a Smelting-enchanted stack. The break event only queues the block position in
 * PENDING_SMELTS under the world's key, due at method_75260() + 1. Each world's end-of-tick
 * handler then runs smeltDrops for every due entry and discards that entry. smeltDrops rewrites
 * matching item entities in a small box around the position, using SMELT_MAP.
 */
package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_5321;

/**
 * Smelting (mining tool):
 * - After a block is broken, converts certain raw materials near it into the smelted
 *   version (e.g., Raw Iron -> Iron Ingot) one tick later, approximating "smelts drops".
 */
public final class SmeltingHandler {
    /**
     * Maps an input item to its output item. No output is also a key, so an item entity is
     * converted at most once even when several queued breaks cover it.
     */
    private static final Map<class_1792, class_1792> SMELT_MAP;

    static {
        Map<class_1792, class_1792> m = new HashMap<>();
        m.put(class_1802.field_33400, class_1802.field_8620); // Raw Iron -> Iron Ingot
        m.put(class_1802.field_33402, class_1802.field_8695); // Raw Gold -> Gold Ingot
        m.put(class_1802.field_33401, class_1802.field_27022); // Raw Copper -> Copper Ingot
        m.put(class_1802.field_8599, class_1802.field_8620); // Iron Ore -> Iron Ingot
        m.put(class_1802.field_29020, class_1802.field_8620);
        m.put(class_1802.field_8775, class_1802.field_8695);  // Gold Ore -> Gold Ingot
        m.put(class_1802.field_29019, class_1802.field_8695);
        m.put(class_1802.field_27018, class_1802.field_27022);   // Copper Ore -> Copper Ingot
        m.put(class_1802.field_29211, class_1802.field_27022);
        m.put(class_1802.field_22019, class_1802.field_22021); // Ancient Debris -> Netherite Scrap
        m.put(class_1802.field_8702, class_1802.field_8155);
        m.put(class_1802.field_20412, class_1802.field_20391);
        m.put(class_1802.field_29025, class_1802.field_28866);
        m.put(class_1802.field_8858, class_1802.field_8280);
        m.put(class_1802.field_8200, class_1802.field_8280);
        m.put(class_1802.field_8696, class_1802.field_8621);
        m.put(class_1802.field_8328, class_1802.field_8729);
        
        // Copied into an unmodifiable map so the table cannot change after class setup.
        SMELT_MAP = Map.copyOf(m);
    }

    /**
     * Holds a delayed smelting task for a broken block position.
     */
    private record PendingSmelt(class_2338 pos, long scheduledTick) {}

    /**
     * Queued breaks per world key. A key is present only while its list is non-empty.
     */
    private static final Map<class_5321<class_1937>, List<PendingSmelt>> PENDING_SMELTS = new HashMap<>();

    private SmeltingHandler() {}

    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Client-side breaks queue nothing. Any positive level is enough, and the level has no
            // further effect.
            if (world.method_8608()) return;

            int level = EnchantmentUtil.getLevel(ModEnchantments.SMELTING, player.method_6047());
            if (level <= 0) return;

            PENDING_SMELTS.computeIfAbsent(world.method_27983(), key -> new ArrayList<>())
                    .add(new PendingSmelt(pos.method_10062(), world.method_75260() + 1));
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            List<PendingSmelt> pendingSmelts = PENDING_SMELTS.get(world.method_27983());
            if (pendingSmelts == null || pendingSmelts.isEmpty()) return;

            Iterator<PendingSmelt> iterator = pendingSmelts.iterator();
            while (iterator.hasNext()) {
                PendingSmelt pendingSmelt = iterator.next();
                // Entries that are not yet due stay queued for a later tick.
                if (world.method_75260() < pendingSmelt.scheduledTick) {
                    continue;
                }

                smeltDrops(world, pendingSmelt.pos);
                iterator.remove();
            }

            // Removing the emptied list lets idle worlds return early at the null check above.
            if (pendingSmelts.isEmpty()) {
                PENDING_SMELTS.remove(world.method_27983());
            }
        });
    }

    private static void smeltDrops(class_1937 world, class_2338 pos) {
        // Find dropped items near the broken block and swap specific materials.
        class_238 searchBox = class_238.method_30048(class_243.method_24953(pos), 1.5, 1.5, 1.5);
        // Every item entity in the box is considered, not only those from this break, so nearby
        // items of mapped types are converted too.
        List<class_1542> drops = world.method_8390(class_1542.class, searchBox, entity -> true);
        for (class_1542 itemEntity : drops) {
            class_1799 stack = itemEntity.method_6983();
            class_1792 smelted = SMELT_MAP.get(stack.method_7909());
            if (smelted != null) {
                // The replacement stack keeps only the old stack's item type mapping and its
                // count.
                itemEntity.method_6979(new class_1799(smelted, stack.method_7947()));
            }
        }
    }
}
