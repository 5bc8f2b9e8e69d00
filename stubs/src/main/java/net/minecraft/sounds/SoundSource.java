// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, BLOCKS }
