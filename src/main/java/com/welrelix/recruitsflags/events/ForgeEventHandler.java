/*
 * Server-side Forge event hooks that drive the flag channels and guard banner blocks. Once per
 * tick of one level it flushes SpawnTimerManager removals, advances the FlagChannelManager channel
 * of each online player that has one, and hands each expired channel's group to FlagGroupHandler.
 * Logging out cancels a player's open channel, and breaking a recruit banner is cancelled while
 * its block entity's timer is active.
 */
package com.welrelix.recruitsflags.events;

import com.welrelix.recruitsflags.block.RecruitBannerBlockEntity;
import com.welrelix.recruitsflags.init.ModBlocks;
import com.welrelix.recruitsflags.server.FlagChannelManager;
import com.welrelix.recruitsflags.server.FlagGroupHandler;
import com.welrelix.recruitsflags.server.SpawnTimerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "recruitsflags", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ForgeEventHandler {

    private ForgeEventHandler() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // LevelTickEvent fires at the start and end of each level's tick; only the end phase is
        // used.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverLevel)) return;
        // Restricting the work to the one level equal to Level.f_46428_ makes it run once per
        // server tick instead of once per loaded level, so channels are not ticked several times.
        if (!serverLevel.m_46472_().equals(Level.f_46428_)) return;

        MinecraftServer server = serverLevel.m_7654_();

        // Pending spawn-timer removals are flushed before any channel is ticked.
        SpawnTimerManager.flushRemovals(server);

        // Completions run after the loop so the player list is not touched while iterating it
        record PendingCompletion(ServerPlayer player, String groupName) {}
        List<PendingCompletion> toComplete = new ArrayList<>();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            UUID id = player.m_20148_();

            if (!FlagChannelManager.hasChannel(id)) continue;

            // The group name is read before tickChannel, so it is at hand even if that tick ends
            // the channel.
            String groupName = FlagChannelManager.getChannelGroupName(id);
            FlagChannelManager.TickResult result = FlagChannelManager.tickChannel(id, player);

            // Only EXPIRED with a known group name leads to a completion; other results need
            // nothing here.
            if (result == FlagChannelManager.TickResult.EXPIRED && groupName != null) {
                toComplete.add(new PendingCompletion(player, groupName));
            }

        }

        for (PendingCompletion pending : toComplete) {
            FlagGroupHandler.completeFlagRequest(pending.player(), pending.groupName());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Only players with an open channel get the cancel and the message; for others logging out
        // has no effect here.
        if (FlagChannelManager.hasChannel(player.m_20148_())) {
            FlagChannelManager.cancelChannelWithPacket(player);
            player.m_213846_(
                    Component.m_237115_("commands.recruitsflags.flag.cancelled_disconnect")
                            .m_130940_(ChatFormatting.RED)
            );
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Level level = (Level) event.getLevel();
        // The check runs only on the server side of the level.
        if (level.m_5776_()) return;

        BlockPos   pos   = event.getPos();
        BlockState state = event.getState();

        // Any other block passes through untouched.
        if (!state.m_60713_(ModBlocks.RECRUIT_BANNER.get())) return;

        // A banner whose block entity is missing or of another type can be broken normally.
        if (!(level.m_7702_(pos) instanceof RecruitBannerBlockEntity be)) return;

        if (be.isTimerActive()) {
            // Cancelling keeps the block in place for as long as isTimerActive is true.
            event.setCanceled(true);
            // The break is cancelled for every player, but a player for whom m_7500_ is true gets
            // no message, and a null player gets none either.
            if (event.getPlayer() != null && !event.getPlayer().m_7500_()) {
                event.getPlayer().m_213846_(
                        Component.m_237115_("recruitsflags.banner.indestructible")
                );
            }
        }
    }
}
