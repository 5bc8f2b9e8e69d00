// Stand-in for Minecraft 1.20.1 (README).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Holds String, Integer, Double, int[] (a UUID is four ints) and Tag values. */
public class CompoundTag implements Tag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key,
                value instanceof Tag tag ? tag.m_6426_() : value instanceof int[] ints ? ints.clone() : value));
        return copy;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Type 99 matches no value here, where Minecraft's contains treats 99 as any numeric tag.
     */
    public boolean m_128425_(String key, int type) {
        return typeOf(values.get(key)) == type;
    }

    private static int typeOf(Object value) {
        return value instanceof Integer ? 3 : value instanceof Double ? 6 : value instanceof String ? 8
                : value instanceof ListTag ? TAG_LIST : value instanceof CompoundTag ? TAG_COMPOUND
                : value instanceof int[] ? 11 : 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /**
     * Only an Integer counts here, and only a Double in m_128459_. Minecraft's getters convert any
     * numeric tag.
     */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public double m_128459_(String key) {
        return values.get(key) instanceof Double d ? d : 0;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || typeOf(list.get(0)) == type)
                ? list : new ListTag();
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public UUID m_128342_(String key) {
        int[] i = (int[]) values.get(key);
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] ints && ints.length == 4;
    }
}
