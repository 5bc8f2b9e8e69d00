// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

public class Player extends Entity {

    /** Every message the player got, chat and action bar alike. */
    public final List<Component> messages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    public Team team;

    /** Players are not saved as entities of the level, so they have no entity type. */
    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
        // As an offline-mode server does, so a player is the same after a restart
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    public Team m_5647_() {
        return team;
    }

    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    /**
     * The randomly flag is ignored and the item has no motion, unlike Minecraft, which throws it
     * from eye height.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(level);
        item.stack = stack;
        item.m_7678_(getX(), getY(), getZ(), 0, 0);
        level.m_7967_(item);
        return item;
    }

    public void m_6915_() {
        f_36096_ = f_36095_;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        ListTag items = new ListTag();
        for (int slot = 0; slot < inventory.size(); slot++) {
            if (!inventory.m_8020_(slot).m_41619_()) {
                CompoundTag item = inventory.m_8020_(slot).save(new CompoundTag());
                // Slot is an int here, while Minecraft stores it as a byte.
                item.m_128405_("Slot", slot);
                items.add(item);
            }
        }
        tag.m_128365_("Inventory", items);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        for (Tag item : tag.m_128437_("Inventory", Tag.TAG_COMPOUND)) {
            inventory.m_6836_(((CompoundTag) item).m_128451_("Slot"), ItemStack.of((CompoundTag) item));
        }
    }
}
