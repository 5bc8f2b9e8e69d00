// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

/** An integrated server with one level, the overworld, saved to WORLD/level.dat. */
public class MinecraftServer {

    private final Path dir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    /** Host: starts on a world folder: the SERVER configs load, then the world's save if there is one. */
    public MinecraftServer(Path dir) {
        this.dir = dir;
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.type == ModConfig.Type.SERVER) {
                config.spec.load(dir.resolve("serverconfig").resolve(config.fileName));
            }
        }
        overworld = new ServerLevel(this, Level.f_46428_);
        Path file = dir.resolve("level.dat");
        if (Files.exists(file)) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                load((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /** Host: one server tick. */
    public void tick() {
        // Forge's server also posts a ServerTickEvent before and after each tick and runs the
        // level's full tick between these two events. Here no ServerTickEvent is posted and only
        // block entities tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        overworld.tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
    }

    private void load(CompoundTag save) {
        overworld.m_8895_().saved = save.m_128469_("Data");
        playerList.saved = save.m_128469_("Players");
        for (Tag tag : save.m_128437_("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) tag;
            BlockPos pos = new BlockPos(block.m_128451_("x"), block.m_128451_("y"), block.m_128451_("z"));
            overworld.m_46597_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(block.m_128461_("id"))).m_49966_());
            if (block.m_128441_("BlockEntity")) {
                overworld.m_7702_(pos).m_142466_(block.m_128469_("BlockEntity"));
            }
        }
        for (Tag tag : save.m_128437_("Entities", Tag.TAG_COMPOUND)) {
            Entity entity = EntityType.m_20645_((CompoundTag) tag, overworld, Function.identity());
            if (entity != null) {
                overworld.m_7967_(entity);
            }
        }
    }

    /** Host: writes the registered blocks with their block entities, the entities, saved data and players. */
    public void save() {
        ListTag blocks = new ListTag();
        overworld.blocks.forEach((pos, state) -> {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.getBlock());
            if (id != null) {
                CompoundTag block = new CompoundTag();
                block.m_128405_("x", pos.x());
                block.m_128405_("y", pos.y());
                block.m_128405_("z", pos.z());
                block.m_128359_("id", id.toString());
                BlockEntity blockEntity = overworld.m_7702_(pos);
                if (blockEntity != null) {
                    block.m_128365_("BlockEntity", blockEntity.saveWithoutMetadata());
                }
                blocks.add(block);
            }
        });
        ListTag entities = new ListTag();
        for (Entity entity : overworld.entities) {
            CompoundTag tag = new CompoundTag();
            if (entity.m_20086_(tag)) {
                entities.add(tag);
            }
        }
        CompoundTag save = new CompoundTag();
        save.m_128365_("Blocks", blocks);
        save.m_128365_("Entities", entities);
        save.m_128365_("Data", overworld.m_8895_().save());
        save.m_128365_("Players", playerList.save());
        // The save is one Java-serialized CompoundTag, not Minecraft's NBT format, so NBT readers
        // cannot open this level.dat.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("level.dat")))) {
            out.writeObject(save);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
