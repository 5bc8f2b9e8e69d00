// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.inventory;

/** An open screen: the player's own inventory, or a container's. */
public class AbstractContainerMenu {
}
