// Stand-in for Fabric API's ServerTickEvents (host, not served): only what jalvedor calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.impl.game.Server;
import net.minecraft.class_1937;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(ls -> server -> ls.forEach(l -> l.onEndTick(server)));
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(ls -> world -> ls.forEach(l -> l.onEndTick(world)));

    private ServerTickEvents() {}

    public interface EndTick {
        void onEndTick(Server server);
    }

    /** Posted for server worlds only; typed World because CombatHandlers tests `instanceof class_3218`. */
    public interface EndWorldTick {
        void onEndTick(class_1937 world);
    }
}
