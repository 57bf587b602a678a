/*
 * Reads and writes one world's WorldSessions as a whole pretty-printed JSON file with Gson; each
 * save replaces the file. IO errors are rethrown as UncheckedIOException, so callers need no
 * throws clause.
 */
package com.bratedex.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Each world is one JSON file in the game directory's chronicle folder.
 */
public final class SessionStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private SessionStore() {
    }

    /** A world with no file yet has no sessions. */
    public static WorldSessions load(String worldKey) {
        Path file = file(worldKey);
        if (!Files.exists(file)) {
            // Reading is skipped, and nothing is created on disk until the first save.
            return new WorldSessions();
        }
        try {
            return GSON.fromJson(Files.readString(file), WorldSessions.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void save(String worldKey, WorldSessions data) {
        Path file = file(worldKey);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file(String worldKey) {
        // "sp:My World" is stored as sp_My_World.json.
        String name = worldKey.replaceAll("[^A-Za-z0-9._-]", "_");
        return FabricLoader.getInstance().getGameDir().resolve("chronicle").resolve(name + ".json");
    }
}
