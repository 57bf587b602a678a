/*
 * Runs an earlier game that writes a session and the default config, then checks the four default
 * keys. It hand-edits the file to turn welcomeBack off and autosave every 30 ticks. A new game
 * must then obey both settings and still read the earlier session.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.bratedex.storage.WorldSessions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageAndConfigTest {
    @Test
    void sessionsSurviveARestartAndAHandEditedConfigIsObeyed(@TempDir Path dir) throws Exception {
        Game.runEarlier(dir, "join Test", "stat mob_kills 1", "tick", "stat mob_kills 3", "leave");
        Path configFile = dir.resolve("config").resolve("chronicle.json");
        JsonObject config = JsonParser.parseString(Files.readString(configFile)).getAsJsonObject();
        assertEquals("{\"welcomeBack\":true,\"autosaveIntervalTicks\":1200,\"welcomeDelayTicks\":60,\"minSessionSeconds\":60}",
                config.toString());

        config.addProperty("welcomeBack", false);
        config.addProperty("autosaveIntervalTicks", 30);
        Files.writeString(configFile, config.toString());
        Game game = new Game(dir);
        // 100 ticks pass the edited 30-tick interval, so the new session must already be saved as
        // ACTIVE, with no chat printed.
        String printed = game.run("join Test", "tick 100");

        assertFalse(printed.contains("[chat]"), printed);
        WorldSessions world = Game.world(dir, "sp_Test.json");
        assertEquals(2, world.sessions.size());
        assertEquals("ACTIVE", world.sessions.get(0).status);
        // 2 is 3 - 1: the kill count given before the first tick is not counted.
        assertEquals(2, world.sessions.get(1).mobKills);
    }
}
