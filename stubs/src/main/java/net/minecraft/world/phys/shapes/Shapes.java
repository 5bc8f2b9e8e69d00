// Stand-in for Minecraft 1.20.1, see README.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.stream.Stream;

public final class Shapes {

    private Shapes() {}

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        return new VoxelShape(Stream.concat(a.boxes().stream(), b.boxes().stream()).toList());
    }

    public static VoxelShape m_83040_() {
        return new VoxelShape(List.of());
    }
}
