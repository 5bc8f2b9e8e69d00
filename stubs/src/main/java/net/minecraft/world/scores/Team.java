// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.scores;

public record Team(String m_5758_) {
}
