package com.jalvedor.effects;

import com.jalvedor.registry.ModEnchantments;
import com.jalvedor.util.EnchantmentUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Bioluminescence (armor):
 * - Places a light block at the player's block position when surrounding ambient light
 *   is below a threshold, giving the player a soft glow. The light level depends only
 *   on the ambient light, not on the enchantment level.
 * - Automatically removes the light as soon as ambient light rises.
 */
public final class BioluminescenceHandler {
    /**
     * Keyed by player UUID, so each player owns at most one light block, recorded with its world,
     * position and level.
     */
    private static final Map<UUID, LightData> LIGHTS = new ConcurrentHashMap<>();

    private BioluminescenceHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(player);
            }
        });
        // A player who logs out takes their light along; a stopping server disconnects every player.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clearLight(handler.field_14140));
    }

    /**
     * Called once per online player on every server tick.
     */
    private static void tickPlayer(class_3222 player) {
        int level = getBioluminescenceLevel(player);
        if (level <= 0) {
            clearLight(player);
            return;
        }

        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();

        LightData oldData = LIGHTS.get(player.method_5667());
        // When the player has moved or changed world, the old block is removed first so no stale
        // light stays behind.
        if (oldData != null && (oldData.world != world || !oldData.pos.equals(pos))) {
            removeLightBlock(oldData.world, oldData.pos);
            LIGHTS.remove(player.method_5667());
            oldData = null;
        }

        int existingLevel = oldData != null ? oldData.level : 0;
        // The level of the light block placed here is subtracted so it does not count as ambient
        // light and dim its own glow.
        int blockLight = Math.max(0, world.method_8314(class_1944.field_9282, pos) - existingLevel);
        // Sky light is reduced by world.method_8594() and floored at 0.
        int skyLight = Math.max(0, world.method_8314(class_1944.field_9284, pos) - world.method_8594());
        int ambientLight = Math.max(blockLight, skyLight);
        // Example: ambient 4 gives level 8; ambient 12 or more gives 0, and the light is cleared.
        int targetLevel = Math.min(15, Math.max(0, 12 - ambientLight)); // glow less as ambient light rises
        // Example: an old level of 8 with a new target of 7 or 9 stays at 8.
        if (oldData != null && targetLevel > 0 && Math.abs(targetLevel - oldData.level) <= 1) {
            targetLevel = oldData.level; // small hysteresis to avoid flicker
        }

        if (targetLevel <= 0) {
            clearLight(player);
            return;
        }

        class_2680 state = world.method_8320(pos);
        // Only air or this mod's own light block is ever replaced; any other block blocks the
        // glow.
        if (!state.method_26215() && !state.method_27852(class_2246.field_31037)) {
            // Position occupied by another block; clear previous light if we set one
            if (oldData != null) {
                clearLight(player);
            }
            return;
        }

        // The world write is skipped when the same light is already in place; flag 3 updates
        // neighbours and clients.
        if (oldData == null || oldData.level != targetLevel || !state.method_27852(class_2246.field_31037)) {
            class_2680 lightState = class_2246.field_31037.method_9564().method_11657(class_2741.field_12538, targetLevel);
            world.method_8652(pos, lightState, 3);
        }

        // Written every tick so the record always matches the block just checked.
        LIGHTS.put(player.method_5667(), new LightData(world, pos.method_10062(), targetLevel));
    }

    /**
     * Returns the highest level across armor slots, or 0 when no armor carries the enchantment.
     */
    private static int getBioluminescenceLevel(class_1657 player) {
        int max = 0;
        for (class_1304 slot : class_1304.values()) {
            if (!slot.method_46643()) continue; // only armor
            class_1799 stack = player.method_6118(slot);
            int level = EnchantmentUtil.getLevel(ModEnchantments.BIOLUMINESCENCE, stack);
            if (level > max) {
                max = level;
            }
        }
        return max;
    }

    private static void clearLight(class_3222 player) {
        LightData data = LIGHTS.remove(player.method_5667());
        if (data == null) return;
        removeLightBlock(data.world, data.pos);
    }

    private static void removeLightBlock(class_3218 world, class_2338 pos) {
        // The block is removed only if it is still a light block, so a block placed over it later
        // is left alone.
        if (world.method_8320(pos).method_27852(class_2246.field_31037)) {
            world.method_8650(pos, false);
        }
    }

    private record LightData(class_3218 world, class_2338 pos, int level) {}
}
