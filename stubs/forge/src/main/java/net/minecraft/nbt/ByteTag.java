// Stand-in for Minecraft 1.20.1 (Forge 47): the NBT byte tag (type 1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    /**
     * Each valueOf makes a new tag, whereas the game returns cached ByteTag instances.
     */
    private ByteTag(byte data) { this.data = data; }

    /** valueOf */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }

    @Override public byte m_7060_() { return 1; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "b"; }
    @Override public boolean equals(Object o) { return o instanceof ByteTag t && Byte.valueOf(t.data).equals(data); }
    @Override public int hashCode() { return Byte.hashCode(data); }
}
