/*
 * Serialises four fields in a fixed order: the key (bound 128), the title (bound 256), the
 * progress and the channel flag. FlagChannelManager sends progress 1.0 at start, counts down
 * toward 0 on each tick, and sends -1 with an empty title to clear the bar.
 */
package com.welrelix.recruitsflags.network;

import com.welrelix.recruitsflags.client.TimerBarRenderer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C packet that creates, updates, or removes a timer bar on the client.
 * A negative progress removes the bar.
 */
public class TimerBarPacket {

    private final String barKey;
    private final String title;
    private final float progress;
    private final boolean isChannelBar;

    public TimerBarPacket(String barKey, String title, float progress, boolean isChannelBar) {
        this.barKey = barKey;
        this.title = title;
        this.progress = progress;
        this.isChannelBar = isChannelBar;
    }

    public static void encode(TimerBarPacket msg, FriendlyByteBuf buf) {
        // The write order here must match the read order in decode exactly; swapping two writes
        // would shift every later read.
        buf.m_130072_(msg.barKey, 128);
        buf.m_130072_(msg.title,  256);
        buf.writeFloat(msg.progress);
        buf.writeBoolean(msg.isChannelBar);
    }

    public static TimerBarPacket decode(FriendlyByteBuf buf) {
        return new TimerBarPacket(
                buf.m_130136_(128),
                buf.m_130136_(256),
                buf.readFloat(),
                buf.readBoolean());
    }

    public static void handle(TimerBarPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The nested supplier runs the body only on the client dist, so a server never loads
        // TimerBarRenderer. Only values below zero remove the bar: -1 takes the removeBar branch,
        // while 0.0 still updates it.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            if (msg.progress < 0) {
                TimerBarRenderer.removeBar(msg.barKey);
            } else {
                TimerBarRenderer.updateBar(msg.barKey, msg.title, msg.progress, msg.isChannelBar);
            }
        }));
        ctx.setPacketHandled(true);
    }
}
