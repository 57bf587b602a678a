// Stand-in for Minecraft 1.20.1 (Forge 47): the NBT float tag (type 5).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /** valueOf */
    public static FloatTag m_128566_(float data) { return new FloatTag(data); }

    @Override public byte m_7060_() { return 5; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public Number m_8103_() { return data; }
    @Override public String toString() { return data + "f"; }
    /**
     * Float.equals treats NaN as equal to itself and 0.0f as unequal to -0.0f, whereas the game
     * compares with ==.
     */
    @Override public boolean equals(Object o) { return o instanceof FloatTag t && Float.valueOf(t.data).equals(data); }
    @Override public int hashCode() { return Float.hashCode(data); }
}
