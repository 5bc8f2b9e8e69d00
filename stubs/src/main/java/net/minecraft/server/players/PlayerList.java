// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();
    /** Host: saved players by UUID, from the world's save and from players who left since. */
    public CompoundTag saved = new CompoundTag();

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** Host: a player joins; one seen before gets back its saved place and inventory. */
    public void add(ServerPlayer player) {
        String key = player.m_20148_().toString();
        if (saved.m_128441_(key)) {
            player.load(saved.m_128469_(key));
        }
        players.add(player);
    }

    /** Host: a player leaves; when it is the local player, its client leaves the world too. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        saved.m_128365_(player.m_20148_().toString(), player.saveWithoutId(new CompoundTag()));
        players.remove(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == player) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            client.f_91074_ = null;
        }
    }

    /** Host: every player's data, for the world's save. */
    public CompoundTag save() {
        players.forEach(p -> saved.m_128365_(p.m_20148_().toString(), p.saveWithoutId(new CompoundTag())));
        return saved;
    }
}
