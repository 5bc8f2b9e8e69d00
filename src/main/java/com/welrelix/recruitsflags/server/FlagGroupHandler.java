/*
 * Turns a named recruits group into a banner item in two steps. handleFlagRequest validates the
 * group and nearby recruits and starts a FlagChannelManager timer; completeFlagRequest later
 * repeats those checks, saves each recruit and its horse as NBT, removes them from the world,
 * stores the payload in RecruitBannerSaveData and gives the player an item that carries the
 * returned id. Both steps share resolveGroupByName and findRecruits, so the recruit set is
 * recomputed at completion and can differ from the count announced at the start.
 */
package com.welrelix.recruitsflags.server;

import com.welrelix.recruitsflags.init.ModItems;
import com.talhanation.recruits.RecruitEvents;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.world.RecruitsGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;

/**
 * Core server-side logic for collecting a flag group and storing it on a banner.
 */
public final class FlagGroupHandler {

    private FlagGroupHandler() {}

    /**
     * Passed to m_82400_ on the player's bounding box to form the area findRecruits searches.
     */
    private static final double SEARCH_RADIUS = 256.0;
    /** Hotbar slots are indices 0–8 in Inventory.items. */
    private static final int HOTBAR_SIZE = 9;

    /**
     * Player-facing entry point. Validates the group and its recruits, then starts
     * a channel timer. The actual recruit collection and banner creation happens
     * in {@link #completeFlagRequest(ServerPlayer, String)}.
     */
    public static void handleFlagRequest(ServerPlayer player, String groupName) {
        RecruitsGroup group = resolveGroupByName(player, groupName);
        if (group == null) {
            player.m_213846_(Component.m_237110_("commands.recruitsflags.flag.not_found", groupName)
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        UUID groupUUID = group.getUUID();
        ServerLevel level = player.m_284548_();
        List<AbstractRecruitEntity> targets = findRecruits(player, level, groupUUID);
        if (targets.isEmpty()) {
            player.m_213846_(Component.m_237115_("commands.recruitsflags.flag.no_recruits")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // This check runs after the group and recruit checks, so a player who is already
        // channeling still gets not_found or no_recruits first.
        if (FlagChannelManager.hasChannel(player.m_20148_())) {
            player.m_213846_(Component.m_237115_("commands.recruitsflags.flag.already_channeling")
                    .m_130940_(ChatFormatting.YELLOW));
            return;
        }

        // The group's stored name is passed on, not the raw input. For example, input " archers "
        // resolves to a group named "Archers", and "Archers" is what completion re-resolves.
        FlagChannelManager.startChannel(player, group.getName());
        player.m_213846_(Component.m_237110_("commands.recruitsflags.flag.channeling",
                        group.getName(), targets.size())
                .m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Completes a flag request.
     * Re-validates group and recruits, collects them into a banner,
     * removes their in-world entities, and gives the banner item to the player.
     */
    public static void completeFlagRequest(ServerPlayer player, String groupName) {
        RecruitsGroup group = resolveGroupByName(player, groupName);
        if (group == null) {
            player.m_213846_(Component.m_237110_("commands.recruitsflags.flag.not_found", groupName)
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        UUID groupUUID = group.getUUID();
        ServerLevel level = player.m_284548_();
        // Recruits are searched again because they may have moved, died or changed group during
        // the channel. An empty result returns before anything is removed.
        List<AbstractRecruitEntity> targets = findRecruits(player, level, groupUUID);
        if (targets.isEmpty()) {
            player.m_213846_(Component.m_237115_("commands.recruitsflags.flag.no_recruits")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // Close every online player's open container screen (other than their own inventory)
        // before the recruits are removed.
        for (ServerPlayer onlinePlayer : level.m_7654_().m_6846_().m_11314_()) {
            if (onlinePlayer.f_36096_ != onlinePlayer.f_36095_) {
                onlinePlayer.m_6915_();
            }
        }

        ListTag recruitList = new ListTag();
        List<Entity> vehiclesToDiscard = new ArrayList<>();

        for (AbstractRecruitEntity recruit : targets) {
            CompoundTag entry = new CompoundTag();

            // Only an AbstractHorse vehicle is saved; other vehicles stay in the world. A horse is
            // queued for removal only when its m_20086_ save succeeds.
            Entity vehicle = recruit.m_20202_();
            if (vehicle instanceof AbstractHorse horse) {
                CompoundTag vehicleTag = new CompoundTag();
                if (horse.m_20086_(vehicleTag)) {
                    entry.m_128365_("Vehicle", vehicleTag);
                    vehiclesToDiscard.add(horse);
                }
            }

            CompoundTag recruitTag = new CompoundTag();
            // Each entry holds the recruit under Entity and, when saved, its horse under Vehicle.
            // Count below is recruitList.size(), the number of entries added here.
            if (recruit.m_20086_(recruitTag)) {
                entry.m_128365_("Entity", recruitTag);
                recruitList.add(entry);
            }
        }

        // Remove the in-world recruits and their saved horses.
        for (AbstractRecruitEntity recruit : targets) {
            // Discarding starts only after every save has run, so no recruit is saved after its
            // vehicle has been removed.
            recruit.m_146870_();
        }
        for (Entity vehicle : vehiclesToDiscard) {
            vehicle.m_146870_();
        }

        CompoundTag bannerPayload = new CompoundTag();
        bannerPayload.m_128362_("GroupUUID", groupUUID);
        bannerPayload.m_128359_("GroupName", group.getName());
        bannerPayload.m_128362_("OwnerUUID", player.m_20148_());
        bannerPayload.m_128359_("OwnerName", player.m_5446_().getString());
        bannerPayload.m_128405_("Count", recruitList.size());
        bannerPayload.m_128365_("Recruits", recruitList);

        // The full payload goes into saved data under a new random id. Only that id, the group
        // name and the count are copied onto the item, which is what RecruitBannerItem reads.
        UUID bannerId = RecruitBannerSaveData.get(player.m_20194_().m_129783_()).store(bannerPayload);

        ItemStack banner = new ItemStack(ModItems.RECRUIT_BANNER.get());
        CompoundTag stackTag = banner.m_41784_();
        stackTag.m_128362_("BannerId", bannerId);
        stackTag.m_128359_("GroupName", group.getName());
        stackTag.m_128405_("Count", recruitList.size());
        // For example, a group named Archers with 5 saved recruits gives the display name "Archers
        // (5)".
        banner.m_41714_(Component.m_237113_(group.getName() + " (" + recruitList.size() + ")")
                .m_130940_(ChatFormatting.GOLD));

        // The hotbar is tried first, then the inventory call m_36054_. Only when both report false
        // does the banner go to m_36176_, along with the inventory_full message.
        if (!tryGiveToHotbar(player, banner) && !player.m_150109_().m_36054_(banner)) {
            player.m_36176_(banner, false);
            player.m_213846_(Component.m_237115_("commands.recruitsflags.flag.inventory_full")
                    .m_130940_(ChatFormatting.YELLOW));
        }

        player.m_213846_(Component.m_237110_("commands.recruitsflags.flag.success",
                        recruitList.size(), group.getName())
                .m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Puts a banner item into the player's hotbar. First tries the selected
     * hotbar slot, then the first other free hotbar slot.
     * Returns true only if the item ended up in a hotbar slot, so the caller can
     * fall back to the normal inventory-add otherwise.
     */
    private static boolean tryGiveToHotbar(ServerPlayer player, ItemStack stack) {
        // The selected slot is tried first. For example, with slot 3 selected and empty, the
        // banner goes there even if slot 0 is free.
        int selected = player.m_150109_().f_35977_;
        if (player.m_150109_().m_8020_(selected).m_41619_()) {
            player.m_150109_().m_6836_(selected, stack);
            player.m_150109_().m_6596_();
            return true;
        }

        // Scans indices 0 to 8 and skips the selected one, which was already checked above.
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            if (i == selected) continue;
            if (player.m_150109_().m_8020_(i).m_41619_()) {
                player.m_150109_().m_6836_(i, stack);
                player.m_150109_().m_6596_();
                return true;
            }
        }
        return false;
    }

    private static List<AbstractRecruitEntity> findRecruits(ServerPlayer player, ServerLevel level, UUID groupUUID) {
        // Keeps only recruits that pass m_6084_, are owned, have an owner UUID equal to the
        // player's and a group equal to groupUUID. The matches are copied into a new ArrayList.
        return new ArrayList<>(level.m_6443_(
                AbstractRecruitEntity.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                recruit -> recruit.m_6084_()
                        && recruit.isOwned()
                        && player.m_20148_().equals(recruit.getOwnerUUID())
                        && groupUUID.equals(recruit.getGroup())));
    }

    private static RecruitsGroup resolveGroupByName(ServerPlayer player, String groupName) {
        // A missing groups manager or a null name gives null, which both callers report as
        // not_found.
        if (RecruitEvents.recruitsGroupsManager == null || groupName == null) {
            return null;
        }
        // Both names are trimmed and compared ignoring case; the first match in getPlayerGroups
        // order wins, and groups with a null name are skipped.
        String target = groupName.trim();
        for (RecruitsGroup candidate : RecruitEvents.recruitsGroupsManager.getPlayerGroups(player)) {
            if (candidate.getName() != null && candidate.getName().trim().equalsIgnoreCase(target)) {
                return candidate;
            }
        }
        return null;
    }
}
