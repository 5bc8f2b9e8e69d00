// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the world. */
public class ItemEntity extends Entity {

    public ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(Level level) {
        super(EntityType.ITEM, level);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Saves just the stack; Minecraft adds age, health and pickup delay.
        tag.m_128365_("Item", stack.save(new CompoundTag()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        stack = ItemStack.of(tag.m_128469_("Item"));
    }
}
