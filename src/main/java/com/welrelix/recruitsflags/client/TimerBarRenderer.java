/*
 * Draws stacked countdown bars on the client HUD after the hotbar overlay, one per key held in a
 * shared static map. Other client code feeds it through updateBar and removeBar, each update
 * replacing a bar's title, clamped progress and style. clearAll empties the map, and it also runs
 * on logout. Bars are laid out bottom-up in the map's insertion order, with channel bars in orange
 * tones and the others in red tones.
 */
package com.welrelix.recruitsflags.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "recruitsflags", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TimerBarRenderer {

    /**
     * Bars are centred, so on a 480-wide screen barLeft is (480 - 182) / 2 = 149.
     */
    private static final int BAR_WIDTH = 182;

    private static final int BAR_HEIGHT = 5;

    private static final int BAR_GAP = 14;

    /**
     * Distance from the screen bottom to the lowest bar's bottom edge.
     */
    private static final int BOTTOM_MARGIN = 49;

    private static final int COLOR_CHANNEL_BG     = 0xFF664400;
    private static final int COLOR_CHANNEL_FG     = 0xFFFFAA00;
    private static final int COLOR_CHANNEL_TEXT   = 0xFFFFCC44;

    private static final int COLOR_SPAWN_BG       = 0xFF660000;
    private static final int COLOR_SPAWN_FG       = 0xFFFF3300;
    private static final int COLOR_SPAWN_TEXT     = 0xFFFF6644;

    /**
     * Mutable state for one bar; an entry is reused across updates, so a key keeps its place in
     * the map.
     */
    private static final class BarEntry {
        String title    = "";
        float  progress = 1f;
        boolean isChannel = false;

        void update(String title, float progress, boolean isChannel) {
            this.title      = title;
            // Clamps progress to 0..1, so 1.3 becomes 1 and -0.2 becomes 0, keeping the fill width
            // within BAR_WIDTH.
            this.progress   = Math.max(0f, Math.min(1f, progress));
            this.isChannel  = isChannel;
        }
    }

    /**
     * Insertion-ordered, so a bar's row is fixed by its key's first update; removing a key moves
     * every later bar one row down.
     */
    private static final Map<String, BarEntry> BARS = new LinkedHashMap<>();

    private TimerBarRenderer() {}

    public static void updateBar(String key, String title, float progress, boolean isChannel) {
        // An existing key is updated in place rather than re-added, so its row does not change.
        BARS.computeIfAbsent(key, k -> new BarEntry()).update(title, progress, isChannel);
    }

    public static void removeBar(String key) {
        BARS.remove(key);
    }

    public static void clearAll() {
        BARS.clear();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The bars belong to the world being left; without this they would show in the next one.
        clearAll();
    }

    @SubscribeEvent
    public static void onRenderHotbarPost(RenderGuiOverlayEvent.Post event) {
        // Only the post event of the hotbar overlay draws, so the bars are drawn once per frame on
        // top of it.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }

        if (BARS.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while that option flag is set.
        if (mc.f_91066_.f_92062_) return;

        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();

        GuiGraphics gfx = event.getGuiGraphics();

        // The values are copied into a list so each can be indexed; the index sets the bar's row.
        List<BarEntry> entries = new ArrayList<>(BARS.values());
        for (int i = 0; i < entries.size(); i++) {
            BarEntry bar = entries.get(i);

            int barLeft   = (screenW - BAR_WIDTH) / 2;
            // Each row is 29 px tall: bar, gap and the title line above it
            int barBottom = screenH - BOTTOM_MARGIN - i * 29;
            // With screenH 270, the second bar (i = 1) has barBottom 270 - 49 - 29 = 192 and
            // barTop 187.
            int barTop    = barBottom - BAR_HEIGHT;

            int bgColor = bar.isChannel ? COLOR_CHANNEL_BG  : COLOR_SPAWN_BG;
            int fgColor = bar.isChannel ? COLOR_CHANNEL_FG  : COLOR_SPAWN_FG;
            int txColor = bar.isChannel ? COLOR_CHANNEL_TEXT : COLOR_SPAWN_TEXT;

            gfx.m_280509_(barLeft, barTop, barLeft + BAR_WIDTH, barTop + BAR_HEIGHT, bgColor);

            // The fill width rounds progress times width, so 0.5 gives 91 px and 0.002 gives
            // round(0.364) = 0, in which case the fill call is skipped.
            int fillW = Math.round(BAR_WIDTH * bar.progress);
            if (fillW > 0) {
                gfx.m_280509_(barLeft, barTop, barLeft + fillW, barTop + BAR_HEIGHT, fgColor);
            }

            // This call and the next span the full bar width and one pixel of height, at the top
            // edge and just below the bottom edge, in the foreground colour whatever the progress.
            gfx.m_280509_(barLeft, barTop, barLeft + BAR_WIDTH, barTop + 1, fgColor);

            gfx.m_280509_(barLeft, barTop + BAR_HEIGHT, barLeft + BAR_WIDTH, barTop + BAR_HEIGHT + 1, fgColor);

            // The title is centred on screenW / 2 and placed 10 px above barTop, inside the 29 px
            // row.
            gfx.m_280137_(mc.f_91062_, bar.title, screenW / 2, barTop - 10, txColor);
        }
    }
}
