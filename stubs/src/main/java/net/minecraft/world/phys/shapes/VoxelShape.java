// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.phys.shapes;

/** The stand-in host has no collisions or outlines, so a shape holds nothing. */
public class VoxelShape {
}
