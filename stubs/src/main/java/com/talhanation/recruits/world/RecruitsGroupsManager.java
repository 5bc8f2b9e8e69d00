// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class RecruitsGroupsManager {

    private final Map<UUID, List<RecruitsGroup>> groups = new HashMap<>();

    /** The player's groups; add to the list to make one. */
    public List<RecruitsGroup> getPlayerGroups(ServerPlayer player) {
        return groups.computeIfAbsent(player.m_20148_(), id -> new ArrayList<>());
    }
}
