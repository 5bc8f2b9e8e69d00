/*
 * Defines the banner block, which resists breaking and explosions while its block entity's spawn
 * timer is running. Each guard asks isTimerActive, which looks up the RecruitBannerBlockEntity at
 * the position and treats any other entity, or none, as inactive. The block creates that entity
 * itself and supplies a ticker that drives RecruitBannerBlockEntity.serverTick only where
 * level.f_46443_ is false.
 */
package com.welrelix.recruitsflags.block;

import com.welrelix.recruitsflags.init.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RecruitBannerBlock extends Block implements EntityBlock {

    /**
     * Union of two boxes: a column from 7 to 9 on x and z spanning 0 to 16 in height, and a piece
     * from 9 to 14 on x and 8 to 14 in height at the same depth.
     */
    private static final VoxelShape SHAPE = Shapes.m_83110_(
            Block.m_49796_(7, 0, 7, 9, 16, 9),
            Block.m_49796_(9, 8, 7, 14, 14, 9)
    );

    public RecruitBannerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returns an empty shape, unlike m_5940_, which returns SHAPE.
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // While the timer runs the result is 0 for every player; otherwise the parent's value
        // applies.
        if (isTimerActive(level, pos)) {
            return 0F;
        }
        return super.m_5880_(state, player, level, pos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (isTimerActive(level, pos)) {
            // The parent method is skipped while the timer runs, and the chat message is sent only
            // when level.f_46443_ is false.
            if (!level.f_46443_) {
                player.m_213846_(Component.m_237115_("recruitsflags.banner.indestructible"));
            }
        }
        else {
            super.m_5707_(level, pos, state, player);
        }
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // Returning without calling the parent leaves the block in place while the timer runs.
        if (isTimerActive(level, pos)) {
            return;
        }
        super.onBlockExploded(state, level, pos, explosion);
    }

    @Override
    public boolean m_6903_(Explosion explosion) {
        // Returns false for every explosion, whatever the timer state.
        return false;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RecruitBannerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_) {
            return null;
        }
        return createTickerHelper(type, ModBlockEntities.RECRUIT_BANNER.get(),
                (entityLevel, entityPos, entityState, entity) ->
                        RecruitBannerBlockEntity.serverTick(entityLevel, entityPos, entityState, entity));
    }

    @Nullable
    protected static <A extends BlockEntity, E extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> serverType, BlockEntityType<E> expectedType, BlockEntityTicker<? super E> ticker) {
        // Returns the ticker only when the requested type is the banner's own type; the unchecked
        // cast holds because the two types were just compared as equal.
        return expectedType == serverType ? (BlockEntityTicker<A>) ticker : null;
    }

    private static boolean isTimerActive(BlockGetter level, BlockPos pos) {
        // A position with no block entity, or with another kind, yields false, so the guards above
        // fall back to the parent behaviour.
        if (level.m_7702_(pos) instanceof RecruitBannerBlockEntity be) {
            return be.isTimerActive();
        }
        return false;
    }
}
