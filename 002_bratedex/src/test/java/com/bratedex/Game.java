package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratedex.storage.DeathRecord;
import com.bratedex.storage.SessionRecord;
import com.bratedex.storage.WorldSessions;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/**
 * The stand-in game started in this JVM, as the README's start command starts it, with what it
 * prints. Surefire gives each test class a JVM of its own, so a class starts one game.
 */
final class Game {
    private static final Gson GSON = new Gson();

    final Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Main main;
    private int seen;

    Game(Path dir) throws Exception {
        this.dir = dir;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        main = new Main(dir);
    }

    /** Types the commands; returns all that was printed since the last call. */
    String run(String... commands) throws IOException {
        for (String command : commands) {
            main.run(command);
        }
        String all = out.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(seen);
        seen = all.length();
        return fresh;
    }

    /** What the open screen draws, in order: each text, and each fill as its colour "#AARRGGBB". */
    List<String> drawn() {
        List<String> drawn = new ArrayList<>();
        Minecraft.getInstance().gui.screen().extractRenderState(new GuiGraphicsExtractor(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)) {
            @Override
            public void fill(int x1, int y1, int x2, int y2, int color) {
                drawn.add(String.format("#%08X", color));
            }

            @Override
            public void text(Font font, Component text, int x, int y, int color) {
                drawn.add(text.getString());
            }
        }, 0, 0, 0);
        return drawn;
    }

    /** An earlier run of the game in a JVM of its own: the commands are typed, then the input ends. */
    static String runEarlier(Path dir, String... commands) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), dir.toString())
                .redirectErrorStream(true).start();
        process.getOutputStream().write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), printed);
        return printed;
    }

    static WorldSessions world(Path dir, String fileName) throws IOException {
        return GSON.fromJson(Files.readString(dir.resolve("chronicle").resolve(fileName)), WorldSessions.class);
    }

    static void writeWorld(Path dir, String fileName, SessionRecord... newestFirst) throws IOException {
        WorldSessions world = new WorldSessions();
        world.sessions = List.of(newestFirst);
        Files.createDirectories(dir.resolve("chronicle"));
        Files.writeString(dir.resolve("chronicle").resolve(fileName), GSON.toJson(world));
    }

    static SessionRecord session(String id, String status, long startedAt, Long endedAt) {
        SessionRecord session = new SessionRecord();
        session.id = id;
        session.status = status;
        session.startedAt = startedAt;
        session.endedAt = endedAt;
        return session;
    }

    static DeathRecord death(String message, int x, int y, int z) {
        DeathRecord death = new DeathRecord();
        death.message = message;
        death.x = x;
        death.y = y;
        death.z = z;
        return death;
    }
}
