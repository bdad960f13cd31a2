/*
 * Creates the jalvedor:main channel and registers ChainLinksPacket on it with its encode, decode
 * and handle methods.
 */
package com.jalvedor.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers the mod's custom packet channel. */
public final class ModNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both sides must report the same PROTOCOL string; both predicates reject a peer with any
     * other version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("jalvedor", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private ModNetwork() {
    }

    public static void register() {
        // Ids start at 0 and follow registration order, so another message registered here would
        // take id 1.
        int id = 0;
        CHANNEL.registerMessage(id++, ChainLinksPacket.class,
                ChainLinksPacket::encode, ChainLinksPacket::decode, ChainLinksPacket::handle);
    }
}
