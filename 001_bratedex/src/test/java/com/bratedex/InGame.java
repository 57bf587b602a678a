package com.bratedex;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.data.ChronicleData;
import com.bratedex.data.ChronicleEntry;
import com.bratedex.data.Chronicler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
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

    /** Types the commands into the game; returns what it printed. */
    protected static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String c : commands) game.command(c);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Closes the screen and starts the player's Chronicle anew on day 1, synced to the client. */
    protected static void freshChronicle() {
        run("close", "time 0", "tp 0.5 64 0.5");
        data().copyFrom(new ChronicleData());
        data().started = true;
        Chronicler.sync(game.player);
        run("tick 20");
    }

    /** Whether a line of text on screen in the last frame holds the words. */
    protected static boolean shows(String words) {
        return game.screenText.stream().anyMatch(t -> t.contains(words));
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
