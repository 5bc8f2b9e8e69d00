// Stand-in for the Recruits mod (README).
package com.talhanation.recruits;

import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.world.RecruitsGroupsManager;

import net.minecraft.world.entity.EntityType;

public class RecruitEvents {

    /** The recruit's entity type, registered as this class loads, before any world does. */
    public static final EntityType<AbstractRecruitEntity> RECRUIT = new EntityType<>("recruits:recruit", AbstractRecruitEntity::new);

    /** Set as a server starts. */
    public static RecruitsGroupsManager recruitsGroupsManager;
}
