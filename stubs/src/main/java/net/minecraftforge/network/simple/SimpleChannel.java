// Stand-in for Forge 47 (README).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Every message crosses as bytes: encoded, and a decoded copy handled on the other side. */
public class SimpleChannel {

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        // The id and the direction are ignored, and a message is looked up by its class, while
        // Forge uses the id as the message's index on the wire.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** From the local player's client to the server. */
    public <M> void sendToServer(M message) {
        // The message is encoded, decoded and handled within this call, rather than sent over a
        // connection as in Forge.
        handle(copy(message), new NetworkEvent.Context((ServerPlayer) Minecraft.m_91087_().f_91074_));
    }

    /** The player keeps every message; only the local player has a client here to handle it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Object copy = copy(message);
        target.player().packets.add(copy);
        if (target.player() == Minecraft.m_91087_().f_91074_) {
            handle(copy, new NetworkEvent.Context(null));
        }
    }

    private Object copy(Object message) {
        Message<Object> registered = message(message);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buf);
        return registered.decoder().apply(buf);
    }

    private void handle(Object message, NetworkEvent.Context context) {
        message(message).handler().accept(message, () -> context);
    }

    @SuppressWarnings("unchecked")
    private Message<Object> message(Object message) {
        return (Message<Object>) Objects.requireNonNull(messages.get(message.getClass()),
                () -> "Message not registered: " + message.getClass());
    }
}
