// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    public BlockPos m_121945_(Direction face) {
        return new BlockPos(x + face.dx, y + face.dy, z + face.dz);
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }
}
