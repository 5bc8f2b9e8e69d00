// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/** The in-process client of an integrated game. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player: here the integrated server's own ServerPlayer, so both sides share its chat. */
    public Player f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    /** Host: the client starts after its mods load: the host's commands, then the mods' client commands. */
    public void start() {
        Commands.registerHostCommands(commands);
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
    }

    /** Host: the local player types a line in chat; a "/" line runs as a command. */
    public void chat(String line) {
        if (f_91074_ == null) {
            return;
        }
        if (!line.startsWith("/")) {
            f_91074_.m_213846_(Component.m_237113_("<" + f_91074_.m_5446_().getString() + "> " + line));
            return;
        }
        try {
            commands.execute(line.substring(1), new CommandSourceStack((ServerPlayer) f_91074_));
        } catch (CommandSyntaxException e) {
            f_91074_.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
        }
    }

    /** Host: draws one frame of the HUD, each vanilla overlay in turn, on a clear image the window's size. */
    public BufferedImage draw() {
        BufferedImage frame = new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(frame);
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay, graphics));
        }
        return frame;
    }
}
