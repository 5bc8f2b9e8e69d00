// Stand-in for Forge 47 (README).
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/** The stand-in client draws nothing of its own for these; mods draw after them. */
public enum VanillaGuiOverlay {
    VIGNETTE, HOTBAR, CHAT_PANEL;

    public ResourceLocation id() {
        return new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
