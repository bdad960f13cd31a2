// Stand-in for Minecraft's ClientboundLevelEventPacket (host, not served): a level event (type, position, data)
// told to one client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelEventPacket(int type, BlockPos pos, int data, boolean globalEvent) implements Packet<Object> {
}
