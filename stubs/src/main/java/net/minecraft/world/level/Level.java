// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A level whose f_46443_ is true stands for the client's copy of the world. */
public class Level implements BlockGetter {

    /** A dimension key; in Minecraft a ResourceKey. */
    public static final ResourceLocation f_46428_ = new ResourceLocation("minecraft", "overworld");
    /**
     * Air is a state with a null block here, unlike Minecraft's air block.
     */
    private static final BlockState AIR = new BlockState(null);

    public final boolean f_46443_;
    private final MinecraftServer server;
    private final ResourceLocation dimension;
    /** Block states by position; air elsewhere. */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    /** Every sound played, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    public Level(MinecraftServer server, ResourceLocation dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceLocation m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    @SuppressWarnings("unchecked")
    public boolean m_46597_(BlockPos pos, BlockState state) {
        m_7471_(pos, false);
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntities.put(pos, blockEntity);
            BlockEntityTicker<BlockEntity> ticker = entityBlock.m_142354_(this, state,
                    (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) {
                tickers.put(pos, ticker);
            }
        }
        // Always true, even when the state is unchanged, while Minecraft returns false then.
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        tickers.remove(pos);
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.m_7651_();
        }
        return blocks.remove(pos) != null;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the event; position, volume and pitch are dropped and nobody hears it,
        // unlike Minecraft.
        sounds.add(sound);
    }

    public boolean m_7967_(Entity entity) {
        // Always accepts, even a repeated UUID, which Minecraft refuses.
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().m_82381_(box) && test.test(e)).toList();
    }

    /** Host: runs every block entity ticker once. A ticker may remove blocks, its own too. */
    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> entry : new ArrayList<>(tickers.entrySet())) {
            BlockPos pos = entry.getKey();
            if (tickers.get(pos) == entry.getValue()) {
                entry.getValue().m_155252_(this, pos, m_8055_(pos), blockEntities.get(pos));
            }
        }
    }

    /** Host: an explosion at x, y, z reaching every block whose centre lies within radius. */
    public void explode(double x, double y, double z, double radius) {
        Explosion explosion = new Explosion(x, y, z, radius);
        for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
            double dx = pos.x() + 0.5 - x, dy = pos.y() + 0.5 - y, dz = pos.z() + 0.5 - z;
            if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                m_8055_(pos).getBlock().onBlockExploded(m_8055_(pos), this, pos, explosion);
            }
        }
    }
}
