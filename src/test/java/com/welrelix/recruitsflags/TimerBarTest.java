/*
 * Draws the client's timer bars and checks pixels in the frame. Bars stack upward in the order
 * they arrive, a removal closes the gap, and hiding the GUI or leaving the world blanks the
 * screen. TimerBarPacket's encoding round trip is checked as well.
 */
package com.welrelix.recruitsflags;

import static org.junit.jupiter.api.Assertions.*;

import com.welrelix.recruitsflags.network.NetworkHandler;
import com.welrelix.recruitsflags.network.TimerBarPacket;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class TimerBarTest extends ServerTest {

    /** On the 427 x 240 window, the bottom bar's fill rows start at y 187, the next row's 29 higher. */
    private static final int LEFT = (427 - 182) / 2, ROW0 = 187, ROW1 = ROW0 - 29;

    private static boolean blank(BufferedImage frame) {
        return Arrays.stream(frame.getRGB(0, 0, 427, 240, null, 0, 427)).allMatch(argb -> argb == 0);
    }

    @Test
    void barsStackAboveTheHotbarInTheirColoursUntilRemovedOrTheWorldIsLeft() {
        ServerPlayer player = start("Viewer");
        Minecraft client = Minecraft.m_91087_();
        NetworkHandler.sendToPlayer(player, new TimerBarPacket("channel", "Packing", 0.5f, true));
        NetworkHandler.sendToPlayer(player, new TimerBarPacket("spawn", "Coming", 1f, false));

        BufferedImage frame = client.draw();
        // LEFT is 122, which centres the 182-pixel bar. At progress 0.5, x 90 has the fill colour
        // and x 92 the darker empty colour.
        assertEquals(0xFFFFAA00, frame.getRGB(LEFT + 90, ROW0));
        assertEquals(0xFF664400, frame.getRGB(LEFT + 92, ROW0));
        // The spawn bar, sent second, sits one row up and is filled to its last pixel.
        assertEquals(0xFFFF3300, frame.getRGB(LEFT + 181, ROW1));
        // Somewhere in the ten rows just above the bottom bar, a pixel has the title colour.
        assertTrue(Arrays.stream(frame.getRGB(LEFT, ROW0 - 11, 182, 10, null, 0, 182)).anyMatch(argb -> argb == 0xFFFFCC44));

        NetworkHandler.sendToPlayer(player, new TimerBarPacket("channel", "", -1f, true));
        // With the channel bar removed, the spawn bar drops to the bottom row.
        assertEquals(0xFFFF3300, client.draw().getRGB(LEFT + 181, ROW0));
        client.f_91066_.f_92062_ = true;
        assertTrue(blank(client.draw()));
        client.f_91066_.f_92062_ = false;
        player.m_20194_().m_6846_().remove(player);
        assertTrue(blank(client.draw()));
    }

    @Test
    void timerBarPacketKeepsItsFieldsAndRefusesKeysOver128Characters() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        TimerBarPacket.encode(new TimerBarPacket("key", "A title", 0.25f, true), buf);
        assertEquals(List.of("key", "A title", 0.25f, true), bar(TimerBarPacket.decode(buf)));
        // A 129-character key is refused on encode.
        assertThrows(IllegalArgumentException.class,
                () -> TimerBarPacket.encode(new TimerBarPacket("k".repeat(129), "", 0f, false), buf));
    }
}
