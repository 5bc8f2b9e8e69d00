// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
