package com.welrelix.recruitsflags.util;

import com.welrelix.recruitsflags.config.ServerConfig;
import com.talhanation.recruits.ClaimEvents;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.world.RecruitsClaim;
import com.talhanation.recruits.world.RecruitsClaimManager;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.scores.Team;

/**
 * Checks whether a player may place a faction banner at a specific chunk.
 *
 * <ul>
 *   <li><b>Claim lookup:</b> {@link ClaimEvents#recruitsClaimManager} and its
 *       {@link RecruitsClaimManager#getClaim(ChunkPos)} method.</li>
 *   <li><b>Alliance check:</b> {@link FactionEvents#recruitsDiplomacyManager}.</li>
 * </ul>
 */
public final class BannerClaimUtil {

    private BannerClaimUtil() {}

    /**
     * Returns {@code true} if {@code player} is allowed to place a faction banner in
     * {@code chunkPos} under the current config.
     *
     * @param level     The server level containing the chunk.
     * @param chunkPos  The target chunk.
     * @param player    The player attempting the placement.
     * @return true if the placement is permitted.
     */
    public static boolean canPlaceBannerAt(ServerLevel level, ChunkPos chunkPos, Player player) {
        RecruitsClaimManager claimManager = ClaimEvents.recruitsClaimManager;
        // Without a claim manager, every chunk gets the neutral rule.
        if (claimManager == null) {
            // No claim manager available — treat as neutral.
            return ServerConfig.ALLOW_PLACE_ON_NEUTRAL.get();
        }

        RecruitsClaim claim = claimManager.getClaim(chunkPos);

        // ---- Neutral (no claim) ----
        if (claim == null) {
            return ServerConfig.ALLOW_PLACE_ON_NEUTRAL.get();
        }

        String ownerFactionId = claim.getOwnerFactionStringID();
        Team playerTeam = player.m_5647_();

        // ---- Own faction claim ----
        if (playerTeam != null && playerTeam.m_5758_().equals(ownerFactionId)) {
            return ServerConfig.ALLOW_PLACE_ON_OWN_CLAIM.get();
        }

        // ---- No team assigned ----
        if (playerTeam == null) {
            return ServerConfig.ALLOW_PLACE_ON_ENEMY_CLAIM.get();
        }

        // ---- Allied faction claim ----
        if (isMutualAlly(playerTeam.m_5758_(), ownerFactionId)) {
            return ServerConfig.ALLOW_PLACE_ON_ALLY_CLAIM.get();
        }

        // ---- Enemy faction claim ----
        return ServerConfig.ALLOW_PLACE_ON_ENEMY_CLAIM.get();
    }

    /**
     * Returns {@code true} if the two faction strings have a mutual ALLY relation.
     */
    private static boolean isMutualAlly(String teamA, String teamB) {
        RecruitsDiplomacyManager diplomacyManager = FactionEvents.recruitsDiplomacyManager;
        // Without a diplomacy manager no faction counts as an ally, so allied claims get the enemy
        // rule.
        if (diplomacyManager == null) return false;
        boolean aAlly  = diplomacyManager.getRelation(teamA, teamB)
                         == RecruitsDiplomacyManager.DiplomacyStatus.ALLY;
        boolean bAlly  = diplomacyManager.getRelation(teamB, teamA)
                         == RecruitsDiplomacyManager.DiplomacyStatus.ALLY;
        return aAlly && bAlly;
    }
}
