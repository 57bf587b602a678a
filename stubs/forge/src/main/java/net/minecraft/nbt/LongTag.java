// Stand-in for Minecraft 1.20.1 (Forge 47): the NBT long tag (type 4).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    /**
     * valueOf makes a new tag on each call, whereas the game caches small values.
     */
    private LongTag(long data) { this.data = data; }

    /** valueOf */
    public static LongTag m_128882_(long data) { return new LongTag(data); }

    @Override public byte m_7060_() { return 4; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "L"; }
    @Override public boolean equals(Object o) { return o instanceof LongTag t && Long.valueOf(t.data).equals(data); }
    @Override public int hashCode() { return Long.hashCode(data); }
}
