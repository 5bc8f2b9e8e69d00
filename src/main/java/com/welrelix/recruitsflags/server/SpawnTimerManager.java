package com.welrelix.recruitsflags.server;

import com.welrelix.recruitsflags.network.NetworkHandler;
import com.welrelix.recruitsflags.network.TimerBarPacket;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side spawn timer registry.
 *
 * <p>All timer state lives on the server. Progress is broadcast to clients as
 * TimerBarPackets; removals are queued and broadcast by {@link #flushRemovals}.
 */
public final class SpawnTimerManager {

    private static final double RADIUS = 64.0;

    // UUID → ActiveTimer (server-side truth)
    private static final Map<UUID, ActiveTimer> ACTIVE = new HashMap<>();

    private SpawnTimerManager() {}

    // -------------------------------------------------------------------------
    // API

    public static void createBar(UUID barId, String ownerName, int totalTicks) {
        // Starts full: remaining equals total, so the first tick already shows (total - 1) /
        // total.
        createBar(barId, ownerName, totalTicks, totalTicks);
    }

    public static void createBar(UUID barId, String ownerName, int totalTicks, int ticksRemaining) {
        // Replacing an existing id also queues a removal broadcast for that key through removeBar.
        removeBar(barId); // drop any stale entry with same UUID
        String title = Component.m_237110_("recruitsflags.bossbar.title", ownerName).getString();
        ACTIVE.put(barId, new ActiveTimer(title, totalTicks, ticksRemaining));
    }

    /**
     * Advances the timer by one tick, broadcasts progress to nearby players.
     *
     * @return true if this timer has just expired (caller should remove it)
     */
    public static boolean tickBar(UUID barId, ServerLevel level, BlockPos bannerPos) {
        ActiveTimer t = ACTIVE.get(barId);
        // An unknown or already removed id sends nothing and never reports expiry.
        if (t == null) return false;

        // The decrement comes before the progress math. With total 200, the first broadcast is
        // 199/200 = 0.995.
        t.ticksRemaining--;

        // A zero total would divide by zero. Math.max pins overdue timers at 0, because negative
        // progress tells the client to remove the bar.
        float progress = t.totalTicks > 0 ? Math.max(0f, (float) t.ticksRemaining / t.totalTicks) : 0f;
        String key = barId.toString();
        // Measure from the centre of the banner block.
        double cx = bannerPos.m_123341_() + 0.5, cy = bannerPos.m_123342_() + 0.5, cz = bannerPos.m_123343_() + 0.5;

        // Comparing squared distances avoids a square root: within 64 blocks means a squared
        // distance of at most 4096.
        List<ServerPlayer> nearby = level.m_8795_(p -> p.m_20275_(cx, cy, cz) <= RADIUS * RADIUS);

        TimerBarPacket pkt = new TimerBarPacket(key, t.title, progress, false);
        for (var p : nearby) NetworkHandler.sendToPlayer(p, pkt);

        // This stays true on every later tick until the caller removes the timer. A timer created
        // with ticksRemaining of 1 or less expires on its first tick.
        return t.ticksRemaining <= 0;
    }

    /** Removes a timer and queues a bar removal for {@link #flushRemovals}. */
    public static void removeBar(UUID barId) {
        ActiveTimer t = ACTIVE.remove(barId);
        if (t != null) {
            PENDING_REMOVALS.add(barId.toString());
        }
    }

    // Bar keys awaiting a removal broadcast by flushRemovals.
    private static final Set<String> PENDING_REMOVALS = Collections.synchronizedSet(new HashSet<>());

    /** Drains pending removals and broadcasts them to all players. */
    public static void flushRemovals(MinecraftServer server) {
        if (PENDING_REMOVALS.isEmpty()) return;
        for (String key : PENDING_REMOVALS) {
            // Negative progress tells the client to remove the bar
            TimerBarPacket pkt = new TimerBarPacket(key, "", -1f, false);
            // Removals go to every online player, not only nearby ones, since a player may have
            // left the radius after receiving progress.
            for (var p : server.m_6846_().m_11314_()) {
                NetworkHandler.sendToPlayer(p, pkt);
            }
        }
        PENDING_REMOVALS.clear();
    }

    // -------------------------------------------------------------------------

    private static final class ActiveTimer {
        final String title;
        final int    totalTicks;
        int          ticksRemaining;

        ActiveTimer(String title, int totalTicks, int ticksRemaining) {
            this.title          = title;
            this.totalTicks     = totalTicks;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
