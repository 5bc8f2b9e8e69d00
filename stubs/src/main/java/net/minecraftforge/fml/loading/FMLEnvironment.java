// Stand-in for Forge 47 (README).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {

    /** The stand-in host is an integrated game, a client. */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
