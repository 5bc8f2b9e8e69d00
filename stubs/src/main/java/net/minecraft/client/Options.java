// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
