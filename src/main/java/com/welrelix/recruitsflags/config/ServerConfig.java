/*
 * Builds the server-side Forge config spec with two sections: timers, holding the spawn delay and
 * the flag channel duration in seconds, and claims, holding four switches for where banners may be
 * planted by land-claim relation. Every value is defined in one static block and SPEC is built
 * last, so each public handle reads an entry of SPEC.
 */
package com.welrelix.recruitsflags.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfig {

    /**
     * The handles below read entries of this spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue SPAWN_TIMER_SECONDS;

    public static final ForgeConfigSpec.IntValue FLAG_TIMER_SECONDS;

    public static final ForgeConfigSpec.BooleanValue ALLOW_PLACE_ON_NEUTRAL;

    public static final ForgeConfigSpec.BooleanValue ALLOW_PLACE_ON_OWN_CLAIM;

    public static final ForgeConfigSpec.BooleanValue ALLOW_PLACE_ON_ALLY_CLAIM;

    public static final ForgeConfigSpec.BooleanValue ALLOW_PLACE_ON_ENEMY_CLAIM;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the timers section; every define until the matching pop lands under it,
        // giving keys such as timers.spawnTimerSeconds.
        builder.comment("Recruits Flag Banners — Server Configuration")
               .push("timers");

        SPAWN_TIMER_SECONDS = builder
                .comment(
                    "How many seconds after placing the Recruit Banner before the recruits spawn.",
                    "Default: 300 (5 minutes). Range: 1–3600."
                )
                .defineInRange("spawnTimerSeconds", 300, 1, 3600);

        FLAG_TIMER_SECONDS = builder
                .comment(
                    "How many seconds a player must wait after running /recruits flag before",
                    "their group is packed into a banner item. During this time a bossbar",
                    "counts down above their screen. If the player moves too far from any",
                    "recruit in the group the channel is interrupted and must be restarted.",
                    "Default: 120 (2 minutes). Range: 1–3600."
                )
                .defineInRange("flagTimerSeconds", 120, 1, 3600);

        // pop closes timers before claims is pushed; without it the claim keys would nest inside
        // timers.
        builder.pop();

        builder.comment("Controls where Recruit Banners may be planted based on faction land claims.")
               .push("claims");

        ALLOW_PLACE_ON_NEUTRAL = builder
                .comment("Allow planting banners on unclaimed (neutral) land. Default: true.")
                .define("allowPlaceOnNeutral", true);

        ALLOW_PLACE_ON_OWN_CLAIM = builder
                .comment("Allow planting banners inside the player's own faction's claims. Default: true.")
                .define("allowPlaceOnOwnClaim", true);

        ALLOW_PLACE_ON_ALLY_CLAIM = builder
                .comment(
                    "Allow planting banners inside a mutually-allied faction's claims.",
                    "Both factions must have set each other as ALLY for this to apply.",
                    "Default: true."
                )
                .define("allowPlaceOnAllyClaim", true);

        // Defaults to false, unlike the other three switches, so enemy and neutral-relation claims
        // are closed to banners unless this is set to true.
        ALLOW_PLACE_ON_ENEMY_CLAIM = builder
                .comment(
                    "Allow planting banners inside an enemy (or neutral-relation) faction's claims.",
                    "Set to true to let attackers call in reinforcements while inside hostile territory.",
                    "Default: false."
                )
                .define("allowPlaceOnEnemyClaim", false);

        builder.pop();

        // Built only after both sections are closed, so every handle above belongs to SPEC.
        SPEC = builder.build();
    }
}
