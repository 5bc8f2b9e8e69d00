// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * No hand or hit result here.
 */
public record UseOnContext(Level m_43725_, Player m_43723_, BlockPos m_8083_, Direction m_43719_, ItemStack m_43722_) {
}
