package com.bratedex.data;

import com.bratedex.net.Net;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** Helpers that write into a player's Chronicle, keyed by current day. */
public class Chronicler {

    public static int currentDay(ServerPlayer p) {
        return (int) (p.f_8924_.m_129783_().m_46468_() / 24000L) + 1;
    }

    public static void sync(ServerPlayer p) {
        Net.toClient(p, ChronicleCapability.get(p).serializeNBT());
    }

    /** One-time event. */
    public static void first(ServerPlayer p, String id, Object... args) {
        ChronicleData d = ChronicleCapability.get(p);
        if (d.firsts.add(id)) {
            d.add(currentDay(p), entry("chronicle.event." + id, false, args));
            sync(p);
        }
    }

    /**
     * One-time event tied to a physical place. Like {@link #first} but also
     * drops a map pin at the location.
     */
    public static void firstAt(ServerPlayer p, String id, BlockPos pos) {
        ChronicleData d = ChronicleCapability.get(p);
        if (d.firsts.add(id)) {
            d.add(currentDay(p), entry("chronicle.event." + id, false,
                    pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()));
            d.markers.add(new MapMarker(pos.m_123341_(), pos.m_123343_(), id));
            sync(p);
        }
    }

    /** Plants a map pin for an existing event record without touching its text. */
    public static void addMarker(ServerPlayer p, String eventId, BlockPos pos) {
        ChronicleCapability.get(p).markers.add(
                new MapMarker(pos.m_123341_(), pos.m_123343_(), eventId));
    }

    /** Repeatable event. */
    public static void record(ServerPlayer p, String id, Object... args) {
        ChronicleData d = ChronicleCapability.get(p);
        d.add(currentDay(p), entry("chronicle.event." + id, false, args));
        sync(p);
    }

    /** Records a discovery only for an id the player has not touched before (tracked in {@code set}). */
    public static void visited(ServerPlayer p, Set<String> set,
                               String id, String eventId, Object... args) {
        if (set.add(id)) {
            ChronicleCapability.get(p).add(currentDay(p),
                    entry("chronicle.event." + eventId, false, args));
            sync(p);
        }
    }

    /** Once-only entry on a specific day's anniversary. */
    public static void anniversary(ServerPlayer p, int day, String fullKey, Object... args) {
        ChronicleData d = ChronicleCapability.get(p);
        if (d.anniversaries.add(day)) {
            d.add(day, entry(fullKey, false, args));
            sync(p);
        }
    }

    /** Player-written note on the current day, trimmed and capped at 120 characters. */
    public static void note(ServerPlayer p, String text) {
        if (text == null) {
            return;
        }
        text = text.trim();
        if (text.isEmpty()) {
            return;
        }
        if (text.length() > 120) {
            text = text.substring(0, 120);
        }
        ChronicleCapability.get(p).add(currentDay(p), entry("chronicle.note", true, text));
        sync(p);
    }

    private static ChronicleEntry entry(String key, boolean lit, Object... args) {
        List<String> texts = new ArrayList<>();
        for (Object o : args) {
            texts.add(String.valueOf(o));
        }
        return new ChronicleEntry(key, lit, texts);
    }
}
