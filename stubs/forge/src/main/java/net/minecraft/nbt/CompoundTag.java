// Stand-in for Minecraft 1.20.1 (Forge 47): the NBT compound tag (type 10). A missing key reads 0,
// "" or an empty tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keys keep insertion order, which writing follows, whereas the game's compound stores them in
     * a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, IntTag.m_128679_(value)); }

    /** putLong */
    public void m_128356_(String key, long value) { tags.put(key, LongTag.m_128882_(value)); }

    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, FloatTag.m_128566_(value)); }

    /** putBoolean */
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.m_128266_((byte) (value ? 1 : 0))); }

    /** putIntArray */
    public void m_128385_(String key, int[] value) { tags.put(key, new IntArrayTag(value)); }

    /** get */
    public Tag m_128423_(String key) { return tags.get(key); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_8103_() : 0;
    }

    /** getInt */
    public int m_128451_(String key) { return number(key).intValue(); }

    /** getLong */
    public long m_128454_(String key) { return number(key).longValue(); }

    /** getFloat */
    public float m_128457_(String key) { return number(key).floatValue(); }

    /** getBoolean */
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getIntArray */
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag a ? a.m_128648_() : new int[0];
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: a list of another element type reads empty. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(0);
    }

    /**
     * Reading keeps no NbtAccounter, so no byte quota or 512-level depth limit applies, unlike the
     * game's reader.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            c.tags.put(key, Tag.read(type, in));
        }
        return c;
    }

    @Override public String toString() {
        return tags.entrySet().stream()
                .map(e -> (PLAIN_KEY.matcher(e.getKey()).matches() ? e.getKey() : StringTag.quote(e.getKey()))
                        + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
