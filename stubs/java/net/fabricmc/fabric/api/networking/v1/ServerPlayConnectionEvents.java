// Stand-in for Fabric API's ServerPlayConnectionEvents (host, not served): only what jalvedor calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.impl.game.Server;
import net.minecraft.class_3244;

public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (handler, server) ->
            ls.forEach(l -> l.onPlayDisconnect(handler, server)));

    private ServerPlayConnectionEvents() {}

    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, Server server);
    }
}
