/*
 * Carries entity ids and a duration in ticks over the mod's channel; on receipt, the client passes
 * them to ChainRenderHandler.addChain.
 */
package com.jalvedor.network;

import com.jalvedor.client.ChainRenderHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to add a chain between the entities in {@code entityIds}, lasting
 * {@code durationTicks}.
 */
public class ChainLinksPacket {

    private final int[] entityIds;
    private final int durationTicks;

    public ChainLinksPacket(int[] entityIds, int durationTicks) {
        this.entityIds = entityIds;
        this.durationTicks = durationTicks;
    }

    /**
     * Writes the id array, then the duration, and decode reads them back in that same order, so
     * the two methods must change together.
     */
    public static void encode(ChainLinksPacket msg, FriendlyByteBuf buf) {
        buf.m_130089_(msg.entityIds);
        buf.m_130130_(msg.durationTicks);
    }

    public static ChainLinksPacket decode(FriendlyByteBuf buf) {
        return new ChainLinksPacket(buf.m_130100_(), buf.m_130242_());
    }

    public static void handle(ChainLinksPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The work is queued onto the main thread, and DistExecutor runs it only on the client, so
        // a dedicated server never calls into ChainRenderHandler.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ChainRenderHandler.addChain(msg.entityIds, msg.durationTicks)));
        context.setPacketHandled(true);
    }
}
