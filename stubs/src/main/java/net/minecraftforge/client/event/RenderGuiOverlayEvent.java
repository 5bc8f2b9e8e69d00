// Stand-in for Forge 47 (README).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {

    private final VanillaGuiOverlay overlay;
    private final GuiGraphics graphics;

    public RenderGuiOverlayEvent(VanillaGuiOverlay overlay, GuiGraphics graphics) {
        this.overlay = overlay;
        this.graphics = graphics;
    }

    /**
     * Here the VanillaGuiOverlay itself; Forge returns a NamedGuiOverlay, matched by its id().
     */
    public VanillaGuiOverlay getOverlay() {
        return overlay;
    }

    public GuiGraphics getGuiGraphics() {
        return graphics;
    }

    /** After the overlay is drawn. */
    public static class Post extends RenderGuiOverlayEvent {

        public Post(VanillaGuiOverlay overlay, GuiGraphics graphics) {
            super(overlay, graphics);
        }
    }
}
