// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Lacks Minecraft's block-state lookups.
 */
public interface BlockGetter {
    BlockEntity m_7702_(BlockPos pos);
}
