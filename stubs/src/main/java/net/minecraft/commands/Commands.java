// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.talhanation.recruits.RecruitEvents;
import com.talhanation.recruits.client.ClientManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.world.RecruitsGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Commands {

    private static final List<String> HOST_COMMANDS = List.of("hire", "select", "use", "break", "join", "leave",
            "received", "inventory", "frame");

    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static <T> ArgumentBuilder<CommandSourceStack> m_82129_(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    /**
     * Host: the stand-in's own commands for a person's run, in place of vanilla's commands and the Recruits
     * mod's screens (see README). Each takes the rest of its line as words.
     */
    public static void registerHostCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each name gets a bare literal and a greedy "words" child that share one lambda. A bare
        // name passes an empty array, so any command that reads a[0] fails through host's catch.
        for (String name : HOST_COMMANDS) {
            Command<CommandSourceStack> command = ctx -> {
                String words = ctx.getArgument("words", String.class);
                return host(ctx.getSource().player(), name, words == null ? new String[0] : words.split(" "));
            };
            dispatcher.register(m_82127_(name).executes(command)
                    .then(m_82129_("words", StringArgumentType.greedyString()).executes(command)));
        }
    }

    private static int host(ServerPlayer player, String name, String[] a) throws CommandSyntaxException {
        ServerLevel level = player.m_284548_();
        String reply;
        try {
            switch (name) {
                case "hire" -> { // COUNT [mounted] GROUP: owned recruits in the player's group, beside the player
                    // a[1] is read before the count, so a line with only a count fails. The group
                    // name is the words after COUNT, or after "mounted".
                    boolean mounted = a[1].equals("mounted");
                    String groupName = String.join(" ", Arrays.copyOfRange(a, mounted ? 2 : 1, a.length));
                    RecruitsGroup group = group(player, groupName);
                    if (group == null) {
                        group = new RecruitsGroup(groupName);
                        RecruitEvents.recruitsGroupsManager.getPlayerGroups(player).add(group);
                    }
                    for (int i = 0; i < Integer.parseInt(a[0]); i++) {
                        AbstractRecruitEntity recruit = new AbstractRecruitEntity(level);
                        recruit.owned = true;
                        recruit.owner = player.m_20148_();
                        recruit.group = group.getUUID();
                        // Recruits stand in rows of five, starting two blocks from the player. The
                        // seventh (i = 6) goes to x + 3, z + 3.
                        recruit.m_7678_(player.getX() + 2 + i % 5, player.getY(), player.getZ() + 2 + i / 5, 0, 0);
                        level.m_7967_(recruit);
                        if (mounted) {
                            AbstractHorse horse = new AbstractHorse(level);
                            horse.m_7678_(recruit.getX(), recruit.getY(), recruit.getZ(), 0, 0);
                            level.m_7967_(horse);
                            recruit.m_7998_(horse, true);
                        }
                    }
                    reply = "Hired " + a[0] + " into " + groupName;
                }
                case "select" -> { // [GROUP]: the group picked on the client, none without a name
                    ClientManager.selectedGroup = group(player, String.join(" ", a));
                    reply = ClientManager.selectedGroup == null ? "No group selected" : "Selected";
                }
                case "use" -> { // X Y Z FACE [HOTBAR_SLOT]
                    if (a.length > 4) {
                        player.m_150109_().f_35977_ = Integer.parseInt(a[4]);
                    }
                    reply = "Used: " + player.useItemOn(pos(a), Direction.valueOf(a[3].toUpperCase()));
                }
                case "break" -> reply = "Broken: " + player.breakBlock(pos(a));
                case "join" -> { // NAME X Y Z: another player, with no client of its own
                    ServerPlayer other = new ServerPlayer(level, a[0]);
                    other.m_7678_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), 0, 0);
                    level.m_7654_().m_6846_().add(other);
                    reply = a[0] + " joined";
                }
                case "leave" -> { // [NAME]: the local player without a name
                    level.m_7654_().m_6846_().remove(a.length == 0 ? player : player(level, a[0]));
                    reply = "Left";
                }
                case "received" -> reply = a[0] + " received " + player(level, a[0]).packets.stream()
                        .collect(Collectors.groupingBy(p -> p.getClass().getSimpleName(), Collectors.counting()));
                case "inventory" -> reply = inventory(player);
                default -> { // frame FILE.png: the HUD as drawn now
                    ImageIO.write(Minecraft.m_91087_().draw(), "png", new File(a[0]));
                    reply = "Frame written to " + a[0];
                }
            }
        } catch (RuntimeException | IOException e) {
            // Any runtime or I/O failure, such as a missing word or a bad number, becomes a syntax
            // error that Minecraft.chat shows in red. No grey reply is sent.
            throw new CommandSyntaxException("/" + name + " failed: " + e);
        }
        player.m_213846_(Component.m_237113_(reply).m_130940_(ChatFormatting.GRAY));
        return 1;
    }

    private static ServerPlayer player(ServerLevel level, String name) {
        return level.m_7654_().m_6846_().m_11314_().stream()
                .filter(p -> p.m_5446_().getString().equals(name)).findFirst().orElseThrow();
    }

    private static RecruitsGroup group(ServerPlayer player, String name) {
        return RecruitEvents.recruitsGroupsManager.getPlayerGroups(player).stream()
                .filter(g -> g.getName().equals(name)).findFirst().orElse(null);
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
    }

    /** Each filled slot with its name, tooltip and glint. */
    private static String inventory(ServerPlayer player) {
        StringBuilder out = new StringBuilder("Inventory:");
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.size(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) {
                List<Component> lines = new ArrayList<>();
                stack.getItem().m_7373_(stack, player.level(), lines, null);
                out.append("\n  ").append(slot).append(": ").append(stack.getHoverName().getString())
                        .append(stack.getItem().m_5812_(stack) ? " (glint)" : "");
                lines.forEach(line -> out.append(" | ").append(line.getString()));
            }
        }
        return out.toString();
    }
}
