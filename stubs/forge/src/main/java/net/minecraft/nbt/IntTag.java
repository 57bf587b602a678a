// Stand-in for Minecraft 1.20.1 (Forge 47): the NBT int tag (type 3).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    /**
     * valueOf makes a new tag on each call, whereas the game caches small values.
     */
    private IntTag(int data) { this.data = data; }

    /** valueOf */
    public static IntTag m_128679_(int data) { return new IntTag(data); }

    @Override public byte m_7060_() { return 3; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(data); }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + ""; }
    @Override public boolean equals(Object o) { return o instanceof IntTag t && Integer.valueOf(t.data).equals(data); }
    @Override public int hashCode() { return Integer.hashCode(data); }
}
