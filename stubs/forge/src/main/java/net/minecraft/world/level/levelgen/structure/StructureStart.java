// Stand-in for Minecraft 1.20.1 (Forge 47): one structure in the world, started in a chunk, its
// pieces within 48 blocks of where it was placed.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    /** INVALID_START */
    public static final StructureStart f_73561_ = new StructureStart(null, null);
    private static final int REACH = 48;
    private final Structure structure;
    private final BlockPos center;

    public StructureStart(Structure structure, BlockPos center) {
        this.structure = structure;
        this.center = center;
    }

    public Structure structure() { return structure; }

    /** isValid */
    public boolean m_73603_() { return structure != null; }

    /** getChunkPos */
    public ChunkPos m_163625_() { return new ChunkPos(center); }

    /** Whether a piece holds the block. */
    public boolean holds(BlockPos pos) {
        return m_73603_() && Math.abs(pos.m_123341_() - center.m_123341_()) <= REACH
                && Math.abs(pos.m_123343_() - center.m_123343_()) <= REACH;
    }
}
