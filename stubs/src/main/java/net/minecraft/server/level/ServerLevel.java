// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {

    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    /**
     * Takes only the server and dimension, while Minecraft's constructor also needs storage, level
     * data and more.
     */
    public ServerLevel(MinecraftServer server, ResourceLocation dimension) {
        super(server, dimension, false);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> test) {
        return m_7654_().m_6846_().m_11314_().stream().filter(p -> p.level() == this && test.test(p)).toList();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
