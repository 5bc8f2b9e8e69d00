// Stand-in for the Recruits mod (README).
package com.talhanation.recruits;

import com.talhanation.recruits.world.RecruitsDiplomacyManager;

public class FactionEvents {

    /** Set as a server starts. */
    public static RecruitsDiplomacyManager recruitsDiplomacyManager;
}
