package com.welrelix.recruitsflags;

import com.welrelix.recruitsflags.config.ServerConfig;
import com.welrelix.recruitsflags.network.TimerBarPacket;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.io.TempDir;

/** Steps the tests share, through the example's start and the local player's chat. */
abstract class ServerTest {

    @TempDir
    Path world;

    ServerPlayer start(String name) {
        return ExampleServer.start(world, name, 0, 64, 0);
    }

    static void chat(String line) {
        Minecraft.m_91087_().chat(line);
    }

    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.m_20194_().tick();
        }
    }

    static String last(Player player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    /** Hires count recruits into the group and flags it to the end; the banner, or null when it was dropped. */
    static ItemStack flag(ServerPlayer player, String group, int count) {
        chat("/hire " + count + " " + group);
        chat("/recruits flag " + group);
        tick(player, ServerConfig.FLAG_TIMER_SECONDS.get() * 20);
        Inventory inventory = player.m_150109_();
        return IntStream.range(0, inventory.size()).mapToObj(inventory::m_8020_)
                .filter(s -> s.m_41783_() != null && group.equals(s.m_41783_().m_128461_("GroupName")))
                .findFirst().orElse(null);
    }

    static List<Object> lastBar(ServerPlayer player) {
        return bar(player.packets.get(player.packets.size() - 1));
    }

    /** A TimerBarPacket's key, title, progress and channel flag, read back from its encoding. */
    static List<Object> bar(Object packet) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        TimerBarPacket.encode((TimerBarPacket) packet, buf);
        return List.of(buf.m_130136_(128), buf.m_130136_(256), buf.readFloat(), buf.readBoolean());
    }
}
