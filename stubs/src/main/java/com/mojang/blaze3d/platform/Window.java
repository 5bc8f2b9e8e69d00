// Stand-in for Minecraft 1.20.1 (README).
package com.mojang.blaze3d.platform;

/** Its GUI-scaled width and height. */
public record Window(int m_85445_, int m_85446_) {
}
