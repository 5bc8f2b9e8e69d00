// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft;

public enum ChatFormatting { RED, GREEN, GOLD, YELLOW, GRAY }
