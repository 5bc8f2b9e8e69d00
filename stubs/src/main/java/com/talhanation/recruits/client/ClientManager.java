// Stand-in for the Recruits mod (README).
package com.talhanation.recruits.client;

import com.talhanation.recruits.world.RecruitsGroup;

public class ClientManager {

    /** The group picked on the client, or null. */
    public static RecruitsGroup selectedGroup;

    public static RecruitsGroup getSelectedGroup() {
        return selectedGroup;
    }
}
