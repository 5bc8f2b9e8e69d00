/*
 * Boots the mod. The constructor attaches the block, item and block-entity registers to the mod
 * event bus, subscribes two lifecycle listeners and registers the server config spec. Network
 * registration waits until common setup, and the banner item is added to one creative tab when
 * that tab's contents are built.
 */
package com.welrelix.recruitsflags;

import com.welrelix.recruitsflags.config.ServerConfig;
import com.welrelix.recruitsflags.init.ModBlockEntities;
import com.welrelix.recruitsflags.init.ModBlocks;
import com.welrelix.recruitsflags.init.ModItems;
import com.welrelix.recruitsflags.network.NetworkHandler;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("recruitsflags")
public class RecruitsFlags {

    public static final String MOD_ID = "recruitsflags";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public RecruitsFlags() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each register is attached during construction so that its entries are created when the
        // mod bus fires its registry events.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreativeTabContents);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs NetworkHandler.register on the main thread after setup, not on the
        // parallel setup thread.
        event.enqueueWork(NetworkHandler::register);
    }

    private void addCreativeTabContents(final BuildCreativeModeTabContentsEvent event) {
        // Every tab fires this event, but only the tab whose key equals CreativeModeTabs.f_256797_
        // receives the banner item.
        if (event.getTabKey().equals(CreativeModeTabs.f_256797_)) {
            event.m_246326_(ModItems.RECRUIT_BANNER.get());
        }
    }
}
