// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.world.phys.shapes;

public final class Shapes {

    private Shapes() {}

    /**
     * Ignores both shapes and returns an empty one.
     */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        return new VoxelShape();
    }

    public static VoxelShape m_83040_() {
        return new VoxelShape();
    }
}
