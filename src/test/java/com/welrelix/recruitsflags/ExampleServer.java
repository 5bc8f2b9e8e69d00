package com.welrelix.recruitsflags;

import com.talhanation.recruits.ClaimEvents;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.RecruitEvents;
import com.talhanation.recruits.world.RecruitsClaimManager;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;
import com.talhanation.recruits.world.RecruitsGroupsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * The start: Forge's part for this mod through the stand-in loader, then an integrated server on a
 * world folder with one local player. Tests call {@link #start}; a person runs {@link #main} and types
 * chat lines.
 */
public final class ExampleServer {

    /** Marks the end of standard input. */
    private static final String END = new String("end");

    private ExampleServer() {}

    /** Loads the mod (once per JVM) and starts a server on worldDir with the named local player at x, y, z. */
    public static ServerPlayer start(Path worldDir, String playerName, double x, double y, double z) {
        ModLoader.load();
        // The client leaves the world it is in before it joins another, as in the game
        if (Minecraft.m_91087_().f_91074_ instanceof ServerPlayer previous) {
            previous.m_20194_().m_6846_().remove(previous);
        }
        // As the Recruits mod does when a server starts
        RecruitEvents.recruitsGroupsManager = new RecruitsGroupsManager();
        ClaimEvents.recruitsClaimManager = new RecruitsClaimManager();
        FactionEvents.recruitsDiplomacyManager = new RecruitsDiplomacyManager();
        MinecraftServer server = new MinecraftServer(worldDir);
        ServerPlayer player = new ServerPlayer(server.m_129783_(), playerName);
        player.m_7678_(x, y, z, 0, 0);
        server.m_6846_().add(player);
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    /**
     * Runs the server at 20 ticks a second on the world folder args[0] ("world" by default), hands each
     * line of standard input to the local player's chat and prints what the player is told. The world is
     * saved when input ends.
     */
    public static void main(String[] args) throws InterruptedException {
        ServerPlayer player = start(Path.of(args.length > 0 ? args[0] : "world"), "Steve", 0, 64, 0);
        MinecraftServer server = player.m_20194_();
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            input.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        String line;
        int shown = 0;
        do {
            long nextTick = System.nanoTime() + 50_000_000L;
            while ((line = input.poll()) != null && line != END) {
                Minecraft.m_91087_().chat(line);
            }
            server.tick();
            for (; shown < player.messages.size(); shown++) {
                System.out.println(player.messages.get(shown).getString());
            }
            Thread.sleep(Math.max(0, (nextTick - System.nanoTime()) / 1_000_000L));
        } while (line != END);
        server.save();
    }
}
