// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {

    private final BlockState defaultState = new BlockState(this);

    /**
     * Properties are ignored.
     */
    public Block(BlockBehaviour.Properties properties) {
    }

    /**
     * Ignores the coordinates, while Minecraft builds the box from them in sixteenths.
     */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape();
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return new VoxelShape();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return new VoxelShape();
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** Breaks at once. */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Minecraft derives this from hardness and the tool.
        return 1F;
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        level.m_7471_(pos, false);
    }

    public boolean m_6903_(Explosion explosion) {
        return true;
    }
}
