// Stand-in for Forge 47 (README).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {

    /** The local player leaves its world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
