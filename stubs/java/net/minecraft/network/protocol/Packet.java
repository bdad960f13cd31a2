// Stand-in for Minecraft's Packet (host, not served): a message sent over a connection.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
