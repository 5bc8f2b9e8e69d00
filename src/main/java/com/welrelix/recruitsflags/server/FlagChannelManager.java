package com.welrelix.recruitsflags.server;

import com.welrelix.recruitsflags.config.ServerConfig;
import com.welrelix.recruitsflags.network.NetworkHandler;
import com.welrelix.recruitsflags.network.TimerBarPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side flag channel tracker.
 * A channel begins when a player requests a flag for a group and expires after
 * FLAG_TIMER_SECONDS seconds.
 */
public final class FlagChannelManager {

    private FlagChannelManager() {}

    /** Result from a single channel tick. */
    public enum TickResult { RUNNING, EXPIRED, GONE }

    private static final class FlagChannel {
        final String key;         // timer bar key
        final String title;       // timer bar title
        final String groupName;
        final int totalTicks;
        int ticksRemaining;

        FlagChannel(String key, String title, String groupName, int totalTicks, int ticksRemaining) {
            this.key = key;
            this.title = title;
            this.groupName = groupName;
            this.totalTicks = totalTicks;
            this.ticksRemaining = ticksRemaining;
        }
    }

    /**
     * One channel per player UUID. The map is in memory only, so channels don't survive a restart.
     */
    private static final Map<UUID, FlagChannel> ACTIVE = new HashMap<>();

    /** Starts a new flag channel for the player and sends the initial timer bar. */
    public static void startChannel(ServerPlayer player, String groupName) {
        // Replacing an existing channel sends no removal packet. The key below is the same for
        // each player, so the new bar reuses it.
        cancelChannel(player.m_20148_());

        // Converts seconds to ticks at 20 ticks per second, e.g. 30 seconds gives 600.
        int totalTicks = ServerConfig.FLAG_TIMER_SECONDS.get() * 20;
        String title = Component.m_237110_("recruitsflags.flagchannel.bossbar", groupName).getString();
        String key = "flagchannel:" + player.m_20148_();

        ACTIVE.put(player.m_20148_(),
                new FlagChannel(key, title, groupName, totalTicks, totalTicks));
        NetworkHandler.sendToPlayer(player, new TimerBarPacket(key, title, 1.0f, true));
    }

    /**
     * Advances the timer by one tick and sends an update packet.
     *
     * @return EXPIRED when the channel just finished,
     *         RUNNING while still counting, GONE if no channel exists
     */
    public static TickResult tickChannel(UUID playerId, ServerPlayer player) {
        FlagChannel ch = ACTIVE.get(playerId);
        if (ch == null) return TickResult.GONE;

        // Decrement happens before progress is computed. With 600 ticks, the first call shows
        // 599/600 and the 600th call reaches 0 and expires.
        ch.ticksRemaining--;
        // A zero total (0 seconds configured) avoids dividing by zero. The first tick then reaches
        // -1 and expires right away.
        float progress = ch.totalTicks > 0
                ? Math.max(0, (float) ch.ticksRemaining / ch.totalTicks)
                : 0f;

        NetworkHandler.sendToPlayer(player, new TimerBarPacket(ch.key, ch.title, progress, true));

        // On expiry the removal packet (progress -1) follows the final 0-progress update, and the
        // entry is removed before EXPIRED is returned.
        if (ch.ticksRemaining <= 0) {
            NetworkHandler.sendToPlayer(player, new TimerBarPacket(ch.key, "", -1.0f, true));
            ACTIVE.remove(playerId);
            return TickResult.EXPIRED;
        }
        return TickResult.RUNNING;
    }

    /** Cancels an active channel but does NOT send a removal packet (cleanup only). */
    public static void cancelChannel(UUID playerId) {
        ACTIVE.remove(playerId);
    }

    /** Cancels an active channel and removes the timer bar from the player's screen. */
    public static void cancelChannelWithPacket(ServerPlayer player) {
        FlagChannel ch = ACTIVE.remove(player.m_20148_());
        if (ch != null) {
            NetworkHandler.sendToPlayer(player, new TimerBarPacket(ch.key, "", -1.0f, true));
        }
    }

    public static boolean hasChannel(UUID playerId) {
        return ACTIVE.containsKey(playerId);
    }

    public static String getChannelGroupName(UUID playerId) {
        FlagChannel ch = ACTIVE.get(playerId);
        return ch != null ? ch.groupName : null;
    }
}
