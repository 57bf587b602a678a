package com.bratedex.storage;

import java.util.Comparator;

public final class ChronicleRepository {
    private ChronicleRepository() {
    }

    public static WorldSessions loadWorld(String worldKey) {
        return SessionStore.load(worldKey);
    }

    public static void saveWorld(String worldKey, WorldSessions data) {
        SessionStore.save(worldKey, data);
    }

    /**
     * Marks every ACTIVE session COMPLETED, ending it at now unless it has an end. Only the given
     * object changes; the caller saves it.
     */
    public static int recoverActiveSessions(WorldSessions world, long now) {
        int recovered = 0;
        for (SessionRecord session : world.sessions) {
            if ("ACTIVE".equals(session.status)) {
                session.status = "COMPLETED";
                if (session.endedAt == null) {
                    session.endedAt = now;
                }
                recovered++;
            }
        }
        return recovered;
    }

    /**
     * Replaces the stored session with the same id, keeping its title, note, tags and favourite, or
     * adds it, and saves the world newest first.
     */
    public static void upsertSession(String worldKey, String worldLabel, SessionRecord session) {
        WorldSessions world = loadWorld(worldKey);
        for (SessionRecord stored : world.sessions) {
            if (stored.id.equals(session.id)) {
                copyEdits(stored, session);
            }
        }
        world.sessions.removeIf(stored -> stored.id.equals(session.id));
        world.sessions.add(session);
        world.sessions.sort(Comparator.comparingLong((SessionRecord s) -> s.startedAt).reversed());
        world.worldLabel = worldLabel;
        saveWorld(worldKey, world);
    }

    /** Copies title, note, tags and favourite onto the stored session with the same id. */
    public static void updateSession(String worldKey, SessionRecord edits) {
        WorldSessions world = loadWorld(worldKey);
        for (SessionRecord stored : world.sessions) {
            if (stored.id.equals(edits.id)) {
                copyEdits(edits, stored);
                saveWorld(worldKey, world);
                return;
            }
        }
    }

    private static void copyEdits(SessionRecord from, SessionRecord to) {
        to.title = from.title;
        to.note = from.note;
        to.tags = from.tags;
        to.favorite = from.favorite;
    }
}
