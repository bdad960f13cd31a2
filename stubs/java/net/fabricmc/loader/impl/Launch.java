// Stand-in for Fabric Loader's launcher (host, not served): loads the Fabric mods and prints what they set up.
package net.fabricmc.loader.impl;

import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public final class Launch {
    private Launch() {}

    /**
     * Unlike Fabric's launcher, which starts the game and passes the arguments on, this main
     * ignores args and never starts a game.
     */
    public static void main(String[] args) {
        FabricLoaderImpl.load();
        System.out.println("Fabric mods: " + FabricLoaderImpl.MODS);
        FabricLoaderImpl.ENCHANTMENTS.forEach((key, entry) -> System.out.println("  enchantment " + key
                + " (max level " + entry.value().maxLevel() + ", slots " + entry.value().slots() + ")"));
        FabricLoaderImpl.MIXINS.forEach((mixin, targets) -> System.out.println("  mixin " + mixin + " applied to " + targets));
        Map<String, Event<?>> events = Map.of("AttackEntityCallback.EVENT", AttackEntityCallback.EVENT,
                "ServerTickEvents.END_SERVER_TICK", ServerTickEvents.END_SERVER_TICK,
                "ServerTickEvents.END_WORLD_TICK", ServerTickEvents.END_WORLD_TICK,
                "ServerLivingEntityEvents.ALLOW_DAMAGE", ServerLivingEntityEvents.ALLOW_DAMAGE,
                "ServerLivingEntityEvents.AFTER_DEATH", ServerLivingEntityEvents.AFTER_DEATH,
                "PlayerBlockBreakEvents.AFTER", PlayerBlockBreakEvents.AFTER,
                "ServerPlayConnectionEvents.DISCONNECT", ServerPlayConnectionEvents.DISCONNECT);
        events.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> System.out.println("  " + e.getKey() + ": "
                + e.getValue().listeners().stream().map(l -> l.getClass().getName().replaceAll("\\$\\$Lambda.*", "")).toList()));
    }
}
