/*
 * Holds the client's single cached chronicle, which load fully replaces from a tag. Each load
 * bumps version so readers can spot a change and sets initialized. total sums the entry lists
 * across all keys.
 */
package com.bratedex.client;

import com.bratedex.data.ChronicleData;
import com.bratedex.data.ChronicleEntry;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/** Client-side cached copy of the Chronicle data. */
public class ClientChronicle {
    public static final ChronicleData DATA = new ChronicleData();
    /** Bumped on every load. */
    public static int version = 0;
    public static boolean initialized = false;

    public static void load(CompoundTag tag) {
        DATA.deserializeNBT(tag);
        version++;
        initialized = true;
    }

    public static int total() {
        int n = 0;
        for (List<ChronicleEntry> l : DATA.entries.values()) n += l.size();
        return n;
    }
}
