// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;

public class RecruitsClaimManager {

    public final Map<ChunkPos, RecruitsClaim> claims = new HashMap<>();

    /** Null on unclaimed land. */
    public RecruitsClaim getClaim(ChunkPos pos) {
        return claims.get(pos);
    }
}
