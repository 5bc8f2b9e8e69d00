// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    /**
     * A negative index throws here, where Minecraft gives an empty tag.
     */
    public CompoundTag m_128728_(int i) {
        return i < size() && get(i) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
