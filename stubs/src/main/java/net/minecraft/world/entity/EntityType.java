// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

/** Each type registers itself under its id as it is made. */
public class EntityType<T extends Entity> {

    private static final Map<String, EntityType<?>> TYPES = new HashMap<>();
    public static final EntityType<AbstractHorse> HORSE = new EntityType<>("minecraft:horse", AbstractHorse::new);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("minecraft:item", ItemEntity::new);

    final String id;
    private final Function<Level, T> factory;

    public EntityType(String id, Function<Level, T> factory) {
        this.id = id;
        this.factory = factory;
        TYPES.put(id, this);
    }

    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> fn) {
        EntityType<?> type = TYPES.get(tag.m_128461_("id"));
        if (type == null) {
            return null;
        }
        // Passengers in the tag are never loaded here, while Minecraft's loads them recursively.
        Entity entity = type.factory.apply(level);
        entity.load(tag);
        return fn.apply(entity);
    }
}
