// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.entities;

import com.talhanation.recruits.RecruitEvents;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A recruit; abstract in the Recruits mod, one plain kind here. */
public class AbstractRecruitEntity extends Entity {

    public boolean owned;
    public UUID owner;
    public UUID group;

    /**
     * Takes only the level and always uses the one RECRUIT type, where the mod's entities also
     * take their entity type.
     */
    public AbstractRecruitEntity(Level level) {
        super(RecruitEvents.RECRUIT, level);
    }

    public boolean isOwned() {
        return owned;
    }

    public UUID getOwnerUUID() {
        return owner;
    }

    public UUID getGroup() {
        return group;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128405_("Owned", owned ? 1 : 0);
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        if (group != null) {
            tag.m_128362_("Group", group);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        owned = tag.m_128451_("Owned") == 1;
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        group = tag.m_128403_("Group") ? tag.m_128342_("Group") : null;
    }
}
