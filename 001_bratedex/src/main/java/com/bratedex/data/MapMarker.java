package com.bratedex.data;

import net.minecraft.nbt.CompoundTag;

/** A point on the exploration map where an event occurred. */
public record MapMarker(int x, int z, String eventId) {
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128405_("x", x);
        t.m_128405_("z", z);
        t.m_128359_("e", eventId);
        return t;
    }

    public static MapMarker load(CompoundTag t) {
        return new MapMarker(t.m_128451_("x"), t.m_128451_("z"), t.m_128461_("e"));
    }
}
