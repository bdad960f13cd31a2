// Stand-in for Minecraft's MinecraftServer as Fabric hands it to END_SERVER_TICK (host, not served; the name
// net.minecraft.server.MinecraftServer belongs to the Forge part's stand-in): worlds, players, the tick, and the
// player actions after which the game posts Fabric's events.
package net.fabricmc.loader.impl.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3966;
import net.minecraft.class_5321;

public class Server {
    private final class_3324 playerManager = new class_3324();
    public final List<class_3218> worlds = new ArrayList<>(List.of(new class_3218(
            new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld")))));

    public class_3324 method_3760() {
        return playerManager;
    }

    /** A player joins the overworld at x, y, z. */
    public class_3222 join(double x, double y, double z) {
        class_3222 player = new class_3222(worlds.get(0), x, y, z);
        worlds.get(0).entities.add(player);
        playerManager.players.add(player);
        return player;
    }

    /** The player logs out: ServerPlayConnectionEvents.DISCONNECT, then they leave the world and the player list. */
    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
        player.method_51469().entities.remove(player);
        playerManager.players.remove(player);
    }

    /** Each world advances its time, counts its entities' effects and hurt cooldowns down and posts END_WORLD_TICK; then END_SERVER_TICK. */
    public void tick() {
        for (class_3218 world : worlds) {
            world.time++;
            for (class_1297 e : world.entities) {
                if (e instanceof class_1309 living) {
                    living.effects.values().removeIf(effect -> --effect.duration <= 0);
                    living.field_6008 = Math.max(0, living.field_6008 - 1);
                }
            }
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** The player hits target: AttackEntityCallback first; on PASS the hit deals damage from the player. */
    public static void attack(class_3222 player, class_1297 target, float damage) {
        class_3218 world = player.method_51469();
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, new class_3966(target));
        if (result == class_1269.field_5811 && target instanceof class_1309 living) {
            living.method_64397(world, player.method_48923().method_48802(player), damage);
        }
    }

    /** What a block of the stand-in's drops when a player breaks it; other blocks drop nothing. */
    private static final Map<class_2248, class_1792> DROPS = Map.of(class_2246.field_10212, class_1802.field_33400);

    /** The player breaks the block at pos: it becomes air, its drop lands at its centre, then
     *  PlayerBlockBreakEvents.AFTER (no block entity here). */
    public static void breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        world.method_8650(pos, false);
        class_1792 drop = DROPS.get(state.block());
        if (drop != null) {
            world.entities.add(new class_1542(world, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, new class_1799(drop, 1)));
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
    }
}
