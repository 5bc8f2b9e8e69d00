// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.client.gui;

/** Java's own sans-serif font, drawn by GuiGraphics. */
public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
}
