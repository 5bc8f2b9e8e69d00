/*
 * A message that carries a group name, written and read as a single string with a bound of 256.
 * Its handler runs FlagGroupHandler.handleFlagRequest for the player who sent it.
 */
package com.welrelix.recruitsflags.network;

import com.welrelix.recruitsflags.server.FlagGroupHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class FlagGroupPacket {

    private final String groupName;

    public FlagGroupPacket(String groupName) {
        this.groupName = groupName;
    }

    public static void encode(FlagGroupPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.groupName, 256);
    }

    public static FlagGroupPacket decode(FriendlyByteBuf buf) {
        return new FlagGroupPacket(buf.m_130136_(256));
    }

    public static void handle(FlagGroupPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued instead of run inline, and it does nothing when there is no sender.
        // The packet is marked handled at once, whether or not a sender is present.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                FlagGroupHandler.handleFlagRequest(player, msg.groupName);
            }
        });
        ctx.setPacketHandled(true);
    }
}
