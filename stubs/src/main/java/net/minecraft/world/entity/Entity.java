// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {

    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /** 0.6 wide and 1.8 tall, standing on its position. */
    public AABB m_20191_() {
        // The box is the same for every entity type, while Minecraft sizes it from each type's
        // dimensions.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_7998_(Entity vehicle, boolean force) {
        // Always takes the vehicle and returns true, while Minecraft first checks whether the ride
        // is allowed.
        this.vehicle = vehicle;
        return true;
    }

    public boolean m_20086_(CompoundTag tag) {
        if (removed) {
            return false;
        }
        tag.m_128359_("id", type.id);
        saveWithoutId(tag);
        return true;
    }

    /** Host: the entity's own data, without its type. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Flat fields here, while Minecraft writes position and rotation as the Pos and Rotation
        // lists.
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128347_("YRot", yRot);
        tag.m_128347_("XRot", xRot);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Host: reads back what saveWithoutId wrote. */
    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"),
                (float) tag.m_128459_("YRot"), (float) tag.m_128459_("XRot"));
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    public boolean m_6084_() {
        return !removed;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
