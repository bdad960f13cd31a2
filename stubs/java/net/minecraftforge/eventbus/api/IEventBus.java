// Stand-in for Forge's IEventBus (host, not served): only what jalvedor and the loader call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every static @SubscribeEvent method of the given class. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
            Consumer<T> consumer);

    /** Hands the event to its listeners; answers whether it ended cancelled. */
    boolean post(Event event);
}
