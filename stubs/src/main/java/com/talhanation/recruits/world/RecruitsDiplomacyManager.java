// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.world;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitsDiplomacyManager {

    public enum DiplomacyStatus { NEUTRAL, ALLY, ENEMY }

    /** Keyed by (faction, other faction): the first's stance toward the second. */
    public final Map<List<String>, DiplomacyStatus> relations = new HashMap<>();

    public DiplomacyStatus getRelation(String faction, String other) {
        return relations.getOrDefault(List.of(faction, other), DiplomacyStatus.NEUTRAL);
    }
}
