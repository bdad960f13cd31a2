// Stand-in for Forge's SimpleChannel (host, not served): indexed messages encoded, decoded and handled.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAccepted,
            Predicate<String> serverAccepted) {
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, message) != null || byType.putIfAbsent(type, message) != null) {
            throw new IllegalArgumentException("message " + index + " / " + type.getName() + " registered twice");
        }
    }

    /** The message type registered under this index, or null. */
    public Class<?> messageType(int index) {
        Message<?> message = byIndex.get(index);
        return message == null ? null : message.type();
    }

    /**
     * Server to client: the message is written as its index and its encoder's bytes; the client, when it is a
     * receiver and both sides accept the channel's version, reads it back, decodes it and hands it to the
     * handler. Bytes the decoder leaves unread are an error, as a mismatched encoder would cause.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
        }
        if (!target.reachesClient().get() || !clientAccepted.test(version.get())
                || !serverAccepted.test(version.get())) {
            return;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(sent.index());
        sent.encoder().accept(message, buf);

        Message<Object> received = (Message<Object>) byIndex.get(buf.m_130242_());
        Object decoded = received.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left unread by " + received.type());
        }
        NetworkEvent.Context context = new NetworkEvent.Context();
        received.handler().accept(decoded, () -> context);
    }
}
