/*
 * Starts a game in a temporary directory and checks four things. The first run must print the
 * Chronicle load line, and a block broken while joined must be counted. Both the K key and the
 * chronicle command must open ChronicleHubScreen, and leaving must store the session as COMPLETED
 * with one block mined.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.storage.SessionRecord;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void loaderRunsTheEntrypointsAndTheListenersKeyAndCommandAreRegistered(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        assertTrue(game.run().contains("INFO Chronicle - Chronicle loaded"));

        game.run("join Test", "tick", "break minecraft:stone");
        assertTrue(game.run("press K", "tick").contains("[screen] ChronicleHubScreen"));
        game.run("key 256");
        assertTrue(game.run("command chronicle").contains("[screen] ChronicleHubScreen"));
        game.run("leave");

        SessionRecord session = Game.world(dir, "sp_Test.json").sessions.get(0);
        assertEquals("COMPLETED", session.status);
        assertEquals(1L, session.blocksMined);
    }
}
