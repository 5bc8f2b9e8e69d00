/*
 * Exercises the flag command that packs a hired group into a banner item: how a typed or selected
 * group name is resolved, the refusals, the countdown and its bar, where the finished banner goes,
 * cancelling on logout, the tooltip and glint, and FlagGroupPacket's name limit. Each test hires
 * with /hire, sends /recruits flag through chat and ticks the server through the 2400-tick default
 * channel.
 */
package com.welrelix.recruitsflags;

import static org.junit.jupiter.api.Assertions.*;

import com.talhanation.recruits.client.ClientManager;
import com.welrelix.recruitsflags.init.ModItems;
import com.welrelix.recruitsflags.network.FlagGroupPacket;
import com.welrelix.recruitsflags.server.FlagChannelManager;
import com.welrelix.recruitsflags.server.RecruitBannerSaveData;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class FlagGroupTest extends ServerTest {

    @Test
    void typedGroupNameKeepsItsSpaces() {
        ServerPlayer player = start("Typist");
        // The group name spans two words, and the whole rest of the line is taken as the name.
        chat("/hire 2 Red Guard");
        chat("/recruits flag Red Guard");
        assertEquals("Flagging Red Guard: 2 recruits will be packed into a banner.", last(player));
    }

    @Test
    void bareCommandFlagsTheSelectedGroupOrSendsNothing() {
        ServerPlayer player = start("Selector");
        chat("/hire 1 Scouts");
        // With no selected group, the bare command sends a red error and opens no channel.
        ClientManager.selectedGroup = null;
        chat("/recruits flag");
        assertEquals("No group is selected.", last(player));
        assertEquals(ChatFormatting.RED, ((MutableComponent) player.messages.get(player.messages.size() - 1)).color);
        assertFalse(FlagChannelManager.hasChannel(player.m_20148_()));

        chat("/select Scouts");
        chat("/recruits flag");
        assertEquals("Flagging Scouts: 1 recruits will be packed into a banner.", last(player));
    }

    @Test
    void requestIsRefusedForUnknownGroupsFarRecruitsAndASecondChannel() {
        ServerPlayer player = start("Refused");
        chat("/hire 1 Far");
        // The one Far recruit is moved to x 300, beyond the 256-block reach.
        player.level().entities.get(0).m_7678_(300, 64, 0, 0, 0);
        chat("/hire 1 Knights");

        chat("/recruits flag Archers");
        assertEquals("You have no group named \"Archers\".", last(player));
        chat("/recruits flag Far");
        assertEquals("None of that group's recruits are alive within 256 blocks.", last(player));
        // Spaces around the name and its case are ignored, and the reply uses the stored spelling,
        // Knights.
        chat("/recruits flag   kNIGHTS ");
        assertEquals("Flagging Knights: 1 recruits will be packed into a banner.", last(player));
        // A second request while a channel is open is refused.
        chat("/recruits flag Knights");
        assertEquals("You are already flagging a group.", last(player));
    }

    @Test
    void channelCountsDownThenPacksRecruitsAndHorsesIntoANamedBanner() {
        ServerPlayer player = start("Packer");
        chat("/hire 3 mounted Knights");
        // A menu is open when flagging starts. After packing, the player's f_36096_ is back to
        // f_36095_.
        player.f_36096_ = new AbstractContainerMenu();
        chat("/recruits flag Knights");
        // The bar key holds the player's UUID, and progress starts at 1 with the channel flag
        // true.
        assertEquals(List.of("flagchannel:" + player.m_20148_(), "Packing Knights into a banner", 1f, true),
                lastBar(player));

        tick(player, 1);
        // The 120-second default gives 2400 ticks, so one tick leaves 2399/2400.
        assertEquals(2399f / 2400, lastBar(player).get(2));
        tick(player, 2398);
        // One tick before the end, the 3 recruits and their 3 horses are still out. The last tick
        // removes all 6 along with the bar.
        assertEquals(6, player.level().entities.size());
        tick(player, 1);
        assertEquals(-1f, lastBar(player).get(2));
        assertTrue(player.level().entities.isEmpty());
        assertSame(player.f_36095_, player.f_36096_);

        ItemStack banner = player.m_150109_().m_8020_(0);
        assertEquals("Knights (3)", banner.getHoverName().getString());
        assertEquals(ChatFormatting.GOLD, banner.getHoverName().color);
        CompoundTag tag = banner.m_41783_();
        assertEquals(List.of("Knights", 3), List.of(tag.m_128461_("GroupName"), tag.m_128451_("Count")));
        // The save data holds the packed entities under the tag's BannerId. List type 10 means
        // compound tags, and the first recruit carries its horse as a Vehicle compound.
        ListTag recruits = RecruitBannerSaveData.get(player.m_284548_()).take(tag.m_128342_("BannerId"))
                .m_128437_("Recruits", 10);
        assertEquals(3, recruits.size());
        assertTrue(recruits.m_128728_(0).m_128425_("Vehicle", 10));
        assertEquals("Knights is packed into a banner with 3 recruits.", last(player));
    }

    @Test
    void bannerGoesToAnotherHotbarSlotThenTheInventoryThenTheGround() {
        ServerPlayer player = start("Hoarder");
        Inventory inventory = player.m_150109_();
        ItemStack filler = new ItemStack(ModItems.RECRUIT_BANNER.get());
        // With hotbar slot 2 selected and slots 0 and 2 taken, the banner lands in slot 1.
        inventory.f_35977_ = 2;
        inventory.m_6836_(0, filler);
        inventory.m_6836_(2, filler);
        assertSame(flag(player, "A", 1), inventory.m_8020_(1));

        for (int slot = 0; slot < 9; slot++) {
            inventory.m_6836_(slot, filler);
        }
        // With the hotbar full, the banner goes to slot 9, the first main-inventory slot.
        assertSame(flag(player, "B", 1), inventory.m_8020_(9));

        for (int slot = 0; slot < inventory.size(); slot++) {
            inventory.m_6836_(slot, filler);
        }
        // With every slot taken, the banner is dropped. The warning is the second-to-last message,
        // just before the packing report.
        flag(player, "C", 1);
        ItemEntity dropped = (ItemEntity) player.level().entities.get(0);
        assertEquals("C (1)", dropped.stack.getHoverName().getString());
        assertEquals("Your inventory is full: the banner lies at your feet.",
                player.messages.get(player.messages.size() - 2).getString());
    }

    @Test
    void leavingWhileFlaggingEndsTheChannelAndItsBar() {
        ServerPlayer player = start("Leaver");
        chat("/hire 1 Knights");
        chat("/recruits flag Knights");
        // Leaving mid-countdown closes the channel, sends the bar removal and tells the player
        // why.
        player.m_20194_().m_6846_().remove(player);
        assertFalse(FlagChannelManager.hasChannel(player.m_20148_()));
        assertEquals(-1f, lastBar(player).get(2));
        assertEquals("Flagging cancelled: you left the game.", last(player));
    }

    @Test
    void filledBannerListsGroupAndCountAndGlintsAnEmptyOneDoesNot() {
        ServerPlayer player = start("Reader");
        ItemStack filled = flag(player, "Knights", 2);
        ItemStack empty = new ItemStack(ModItems.RECRUIT_BANNER.get());
        assertEquals(List.of("Group: Knights", "Recruits: 2"), tooltip(filled));
        assertEquals(List.of("Empty: plant it after flagging a group"), tooltip(empty));
        assertTrue(ModItems.RECRUIT_BANNER.get().m_5812_(filled));
        assertFalse(ModItems.RECRUIT_BANNER.get().m_5812_(empty));
    }

    /**
     * Passes null for both other arguments, so the test relies on the tooltip code not using them.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        ModItems.RECRUIT_BANNER.get().m_7373_(stack, null, lines, null);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void flagGroupPacketRefusesNamesOver256Characters() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // A 257-character name fails on encode. Written with a 300 limit, the same string fails on
        // decode, so 256 characters is the most either side accepts.
        assertThrows(IllegalArgumentException.class, () -> FlagGroupPacket.encode(new FlagGroupPacket("x".repeat(257)), buf));
        buf.m_130072_("x".repeat(257), 300);
        assertThrows(IllegalArgumentException.class, () -> FlagGroupPacket.decode(buf));
    }
}
