// Stand-in for Minecraft 1.20.1 (Forge 47): a chunk's position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    /** x */
    public final int f_45578_;
    /** z */
    public final int f_45579_;

    public ChunkPos(BlockPos pos) {
        f_45578_ = pos.m_123341_() >> 4;
        f_45579_ = pos.m_123343_() >> 4;
    }

    /** toLong */
    public long m_45588_() { return (long) f_45578_ & 0xFFFFFFFFL | ((long) f_45579_ & 0xFFFFFFFFL) << 32; }
}
