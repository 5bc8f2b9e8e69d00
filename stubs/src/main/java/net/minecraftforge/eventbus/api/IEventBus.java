// Stand-in for Forge 47 (README).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** The event type is the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** A class: each of its static @SubscribeEvent methods gets the events of its parameter's type. */
    void register(Object target);

    /** True when the event was cancelled. */
    boolean post(Event event);
}
