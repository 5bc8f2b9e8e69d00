/*
 * Checks what loading the mod sets up: the banner block, item and block-entity type registered
 * under one id, the item in a single creative tab, the 300-second spawn default when the world has
 * no config, and a working channel from client to server.
 */
package com.welrelix.recruitsflags;

import static org.junit.jupiter.api.Assertions.*;

import com.welrelix.recruitsflags.config.ServerConfig;
import com.welrelix.recruitsflags.init.ModBlockEntities;
import com.welrelix.recruitsflags.init.ModBlocks;
import com.welrelix.recruitsflags.init.ModItems;
import com.welrelix.recruitsflags.network.FlagGroupPacket;
import com.welrelix.recruitsflags.network.NetworkHandler;


import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest extends ServerTest {

    @Test
    void loadRegistersTheBannerItsTabConfigAndChannel() {
        ServerPlayer player = start("Loader");

        ResourceLocation id = new ResourceLocation("recruitsflags", "recruit_banner");
        assertSame(ModBlocks.RECRUIT_BANNER.get(), ForgeRegistries.BLOCKS.getValue(id));
        assertSame(ModItems.RECRUIT_BANNER.get(), ForgeRegistries.ITEMS.getValue(id));
        assertSame(ModBlockEntities.RECRUIT_BANNER.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id));
        // Every tab is checked, and only f_256797_ may list the banner.
        CreativeModeTabs.CONTENTS.forEach((tab, items) -> assertEquals(tab.equals(CreativeModeTabs.f_256797_),
                items.contains(ModItems.RECRUIT_BANNER.get()), tab::toString));
        assertEquals(300, ServerConfig.SPAWN_TIMER_SECONDS.get());

        // A request sent from the client reaches the server handler, which answers as for an
        // unknown group because none was hired.
        NetworkHandler.CHANNEL.sendToServer(new FlagGroupPacket("Knights"));
        assertEquals("You have no group named \"Knights\".", last(player));
    }
}
