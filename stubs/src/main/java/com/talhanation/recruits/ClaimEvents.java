// Stand-in for the Recruits mod (README).
package com.talhanation.recruits;

import com.talhanation.recruits.world.RecruitsClaimManager;

public class ClaimEvents {

    /** Set as a server starts. */
    public static RecruitsClaimManager recruitsClaimManager;
}
