// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.world;

/** A claimed chunk and the faction (a team name) that owns it. */
public record RecruitsClaim(String getOwnerFactionStringID) {
}
