package com.bratedex;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.data.ChronicleData;
import com.bratedex.data.ChronicleEntry;

import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;

/** A test class plays one game: the stand-in loader loads the mod and the player joins. */
public abstract class InGame {
    protected static Main game;

    @BeforeAll
    static void startGame() {
        game = new Main();
        game.start();
    }

    protected static void run(String... commands) {
        for (String c : commands) game.command(c);
    }

    protected static ChronicleData data() {
        return ChronicleCapability.get(game.player);
    }

    /** The keys of a day's entries, without the "chronicle.event." prefix. */
    protected static List<String> keys(ChronicleData d, int day) {
        return d.entries.getOrDefault(day, List.of()).stream()
                .map(e -> e.key.replace("chronicle.event.", "")).toList();
    }

    protected static List<String> args(ChronicleData d, int day, String key) {
        return d.entries.getOrDefault(day, List.of()).stream()
                .filter(e -> e.key.equals("chronicle.event." + key)).findFirst().map(e -> e.args).orElse(null);
    }

    protected static List<ChronicleEntry> all(ChronicleData d) {
        return d.entries.values().stream().flatMap(List::stream).toList();
    }
}
