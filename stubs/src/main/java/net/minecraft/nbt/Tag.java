// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.nbt;

import java.io.Serializable;

/** Tags are Java-serializable here: the stand-in host writes its saves that way. */
public interface Tag extends Serializable {
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    Tag m_6426_();
}
