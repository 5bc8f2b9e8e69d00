/*
 * Builds one Forge SimpleChannel under the mod id with the path main and registers two packet
 * kinds on it: FlagGroupPacket requests from client to server and TimerBarPacket updates from
 * server to client. register must run before anything is sent on the channel. sendToPlayer routes
 * one message to one player's connection.
 */
package com.welrelix.recruitsflags.network;

import com.welrelix.recruitsflags.RecruitsFlags;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Client and server must run the same protocol version.
 */
public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * The version supplier and both accept checks compare with "1", so a peer that announces any
     * other version string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RecruitsFlags.MOD_ID, "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private NetworkHandler() {}

    /** Message ids follow registration order, so both sides must register in this order. */
    public static void register() {
        // Counting up from 0 gives FlagGroupPacket id 0 and TimerBarPacket id 1.
        int id = 0;
        CHANNEL.registerMessage(id++, FlagGroupPacket.class, FlagGroupPacket::encode, FlagGroupPacket::decode,
                FlagGroupPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, TimerBarPacket.class, TimerBarPacket::encode, TimerBarPacket::decode,
                TimerBarPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToPlayer(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
