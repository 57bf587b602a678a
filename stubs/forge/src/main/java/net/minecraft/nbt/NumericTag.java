// Stand-in for Minecraft 1.20.1 (Forge 47): a tag holding a number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** getAsNumber */
    public abstract Number m_8103_();
}
