// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.world;

import java.util.UUID;

public class RecruitsGroup {

    private final String name;
    private final UUID uuid = UUID.randomUUID();

    public RecruitsGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }
}
