/*
 * Pin record that round-trips through a CompoundTag: save writes position, name and icon index
 * under short keys, and load reads them back from the same keys.
 */
package com.bratedex.data;

import net.minecraft.nbt.CompoundTag;

/** A player-placed map pin marking a spot in the world. */
public record CustomWaypoint(int x, int z, String name, int iconIndex, long customPixels) {
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128405_("x", x);
        t.m_128405_("z", z);
        t.m_128359_("n", name);
        t.m_128405_("i", iconIndex);
        // Only custom icons, marked by a negative index, carry the px pixel data.
        if (iconIndex < 0) {
            t.m_128356_("px", customPixels);
        }
        return t;
    }

    public static CustomWaypoint load(CompoundTag t) {
        return new CustomWaypoint(t.m_128451_("x"), t.m_128451_("z"), t.m_128461_("n"),
                t.m_128451_("i"), t.m_128454_("px"));
    }
}
