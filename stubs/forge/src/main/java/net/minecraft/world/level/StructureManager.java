// Stand-in for Minecraft 1.20.1 (Forge 47): the structures of a level.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    /** The structures placed in the level. */
    public final List<StructureStart> starts = new ArrayList<>();

    /** getAllStructuresAt: each structure holding the block, with the chunks its starts are in. */
    public Map<Structure, LongSet> m_220522_(BlockPos pos) {
        Map<Structure, LongSet> found = new HashMap<>();
        for (StructureStart s : starts) {
            if (s.holds(pos)) found.computeIfAbsent(s.structure(), k -> new LongOpenHashSet()).add(s.m_163625_().m_45588_());
        }
        return found;
    }

    /** getStructureWithPieceAt */
    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        for (StructureStart s : starts) if (s.structure() == structure && s.holds(pos)) return s;
        return StructureStart.f_73561_;
    }
}
