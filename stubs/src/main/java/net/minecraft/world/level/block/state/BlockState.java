// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** One state a block; air is the state of no block. */
public record BlockState(Block getBlock) {

    public boolean m_60795_() {
        return getBlock == null;
    }

    public boolean m_60713_(Block block) {
        return getBlock == block;
    }
}
