// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {

    /** Every network message sent to this player, as decoded. */
    public final List<Object> packets = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /** Host: uses the held item on a face of the block at pos. */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        ItemStack held = m_150109_().m_8020_(m_150109_().f_35977_);
        return held.m_41619_() ? InteractionResult.PASS
                : held.getItem().m_6225_(new UseOnContext(level, this, pos, face, held));
    }

    /** Host: breaks the block at pos; false when it stays. */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || !m_7500_() && state.getBlock().m_5880_(state, this, level, pos) == 0) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) {
            return false;
        }
        state.getBlock().m_5707_(level, pos, state, this);
        return level.m_7471_(pos, false);
    }
}
