/*
 * Loads the chronicle settings from a JSON file with Gson on first use and keeps the result in a
 * static field, so later edits to the file are not seen for the rest of the process.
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
 * Settings from chronicle.json in the config directory, read once. A missing file is written with
 * the defaults; a key missing from the file keeps its default.
 */
public class ChronicleConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ChronicleConfig instance;

    public boolean welcomeBack = true;
    public int autosaveIntervalTicks = 1200;
    public int welcomeDelayTicks = 60;
    public int minSessionSeconds = 60;

    public static ChronicleConfig get() {
        if (instance == null) {
            instance = load(FabricLoader.getInstance().getConfigDir().resolve("chronicle.json"));
        }
        return instance;
    }

    private static ChronicleConfig load(Path file) {
        try {
            if (Files.exists(file)) {
                // Gson builds the object through its no-argument constructor, so fields absent
                // from the JSON keep the initial values above.
                return GSON.fromJson(Files.readString(file), ChronicleConfig.class);
            }
            ChronicleConfig defaults = new ChronicleConfig();
            // The config directory may not exist yet, so it is created before the defaults are
            // written.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(defaults));
            return defaults;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
