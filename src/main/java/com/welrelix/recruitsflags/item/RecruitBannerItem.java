/*
 * A banner item whose tag carries a BannerId UUID; using it on a block face turns that id back
 * into a placed recruit banner block holding the stored payload from RecruitBannerSaveData. The
 * use handler checks the player, the level side, the id, free space and claim permission in that
 * order, and takes the payload from saved data last, so a denied placement never consumes the
 * stored recruits. The tooltip and m_5812_ read the same tag as getBannerId, so a stack without
 * BannerId counts as empty everywhere.
 */
package com.welrelix.recruitsflags.item;

import com.welrelix.recruitsflags.block.RecruitBannerBlockEntity;
import com.welrelix.recruitsflags.init.ModBlocks;
import com.welrelix.recruitsflags.server.RecruitBannerSaveData;
import com.welrelix.recruitsflags.util.BannerClaimUtil;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class RecruitBannerItem extends Item {

    public RecruitBannerItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        Player player = pContext.m_43723_();
        if (player == null) {
            return InteractionResult.PASS;
        }

        // placePos is derived from the clicked position and the clicked face, and every later
        // check and the placement itself use it.
        BlockPos placePos = pContext.m_8083_().m_121945_(pContext.m_43719_());
        // On this branch SUCCESS is returned without touching saved data. Everything after runs
        // only on the other side, where the level is cast to ServerLevel.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = pContext.m_43722_();
        UUID bannerId = getBannerId(stack);
        if (bannerId == null) {
            player.m_5661_(Component.m_237115_("recruitsflags.banner.deny.empty")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        // An occupied target fails before the payload is taken, so the stored recruits stay in
        // saved data for a later try.
        if (!level.m_8055_(placePos).m_60795_()) {
            player.m_5661_(Component.m_237115_("recruitsflags.banner.deny.obstructed")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        // Claim permission is checked for the chunk that contains the target position, not the
        // clicked block.
        if (!BannerClaimUtil.canPlaceBannerAt(serverLevel, new ChunkPos(placePos), player)) {
            player.m_5661_(Component.m_237115_("recruitsflags.banner.deny.claim")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        // take removes the payload, so a given BannerId can be placed only once. A second stack
        // carrying the same id gets null here and the empty message.
        CompoundTag payload = RecruitBannerSaveData.get(serverLevel.m_7654_().m_129783_())
                .take(bannerId);
        if (payload == null) {
            player.m_5661_(Component.m_237115_("recruitsflags.banner.deny.empty")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }

        // The block is set first because the block entity looked up next only exists once the
        // block is in place.
        level.m_46597_(placePos, ModBlocks.RECRUIT_BANNER.get().m_49966_());
        if (level.m_7702_(placePos) instanceof RecruitBannerBlockEntity bannerBlockEntity) {
            bannerBlockEntity.setBannerData(payload);
        }

        level.m_5594_(null, placePos, SoundEvents.f_12635_, SoundSource.BLOCKS, 1.0F, 1.0F);
        // A player whose m_150110_().f_35937_ flag is set keeps the item; every other player loses
        // one from the stack.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    @Nullable
    private static UUID getBannerId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128403_("BannerId") ? tag.m_128342_("BannerId") : null;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents,
                        TooltipFlag pIsAdvanced) {
        CompoundTag tag = pStack.m_41783_();
        if (tag != null && tag.m_128403_("BannerId")) {
            if (tag.m_128441_("GroupName")) {
                pTooltipComponents.add(Component.m_237110_("item.recruitsflags.recruit_banner.tooltip.group",
                                tag.m_128461_("GroupName"))
                        .m_130940_(ChatFormatting.GOLD));
            }
            pTooltipComponents.add(Component.m_237110_("item.recruitsflags.recruit_banner.tooltip.count",
                            tag.m_128451_("Count"))
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            pTooltipComponents.add(Component.m_237115_("item.recruitsflags.recruit_banner.tooltip.empty")
                    .m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return getBannerId(pStack) != null;
    }
}
