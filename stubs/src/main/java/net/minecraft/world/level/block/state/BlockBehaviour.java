// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Each Properties setter discards its argument and returns the same object, whereas Minecraft's
 * Properties stores the setting.
 */
public abstract class BlockBehaviour {

    /** The stand-in host has no physics, sounds or map, so these settings change nothing. */
    public static class Properties {

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60910_() {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties m_60966_() {
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            return this;
        }
    }
}
