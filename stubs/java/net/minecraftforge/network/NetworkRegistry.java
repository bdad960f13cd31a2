// Stand-in for Forge's NetworkRegistry (host, not served): makes and keeps the named channels.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    /** A new channel under this name; the same name twice is refused. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(networkProtocolVersion, clientAcceptedVersions,
                serverAcceptedVersions);
        if (CHANNELS.putIfAbsent(name, channel) != null) {
            throw new IllegalArgumentException("channel " + name + " is already registered");
        }
        return channel;
    }

    /** The channels made so far, by name. */
    public static Map<ResourceLocation, SimpleChannel> channels() {
        return CHANNELS;
    }
}
