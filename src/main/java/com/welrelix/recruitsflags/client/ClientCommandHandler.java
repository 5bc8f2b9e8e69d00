/*
 * Registers a client-side /recruits flag command whose two forms both send a FlagGroupPacket to
 * the server carrying a group name. With no argument the name comes from the group currently
 * selected in ClientManager; with an argument the typed text is sent as is. The client checks only
 * that a group is selected, so the server decides whether the request is valid.
 */
package com.welrelix.recruitsflags.client;

import com.welrelix.recruitsflags.network.FlagGroupPacket;
import com.welrelix.recruitsflags.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.talhanation.recruits.client.ClientManager;
import com.talhanation.recruits.world.RecruitsGroup;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "recruitsflags", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientCommandHandler {

    private static final String GROUP_ARG = "group";

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The bare flag node and its group child each have their own executes, so both forms run
        // and the argument is optional.
        dispatcher.register(
                Commands.m_82127_("recruits")
                        .then(Commands.m_82127_("flag")
                                .executes(ClientCommandHandler::flagSelectedGroup)
                                .then(Commands.m_82129_(GROUP_ARG, StringArgumentType.greedyString())
                                        .executes(ClientCommandHandler::flagNamedGroup)
                                )
                        )
        );
    }

    /**
     * Returns 1 once the packet is sent; an empty or unknown name is not checked here and is left
     * to the server.
     */
    private static int flagNamedGroup(CommandContext<CommandSourceStack> ctx) {
        String groupName = StringArgumentType.getString(ctx, GROUP_ARG);
        NetworkHandler.CHANNEL.sendToServer(new FlagGroupPacket(groupName));
        return 1;
    }

    private static int flagSelectedGroup(CommandContext<CommandSourceStack> ctx) {
        Minecraft mc = Minecraft.m_91087_();

        RecruitsGroup selected = ClientManager.getSelectedGroup();
        // With no selected group nothing is sent and the command returns 0, which Brigadier counts
        // as zero successes; the red chat hint is skipped when mc.f_91074_ is null.
        if (selected == null) {
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237115_("commands.recruitsflags.flag.no_group")
                                .m_130940_(ChatFormatting.RED),
                        false
                );
            }
            return 0;
        }

        NetworkHandler.CHANNEL.sendToServer(new FlagGroupPacket(selected.getName()));
        return 1;
    }
}
