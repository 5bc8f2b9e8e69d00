// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Paints into an image, one pixel a GUI unit. */
public class GuiGraphics {

    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    /**
     * Draws nothing if x2 < x1 or y2 < y1, where Minecraft's fill swaps the corners.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280137_(Font font, String text, int centreX, int y, int rgb) {
        graphics.setColor(new Color(rgb));
        graphics.setFont(font.awt);
        graphics.drawString(text, centreX - graphics.getFontMetrics().stringWidth(text) / 2,
                y + graphics.getFontMetrics().getAscent());
    }
}
