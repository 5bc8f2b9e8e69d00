// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player) {
}
