/*
 * Checks when the hub opens: a key press outside a world prints nothing, two presses in one tick
 * open it once, the chat command opens it after the chat closes, and after a death neither opens
 * it.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HubOpeningTest {
    @Test
    void theHubOpensOnlyInAWorldWithNoScreenOpen(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.run();

        assertEquals("", game.run("press K", "tick"));
        game.run("join Test", "tick");
        assertEquals("[screen] ChronicleHubScreen\n", game.run("press K", "press K", "tick"));
        game.run("key 256");
        assertEquals("[screen] ChatScreen\n[screen] none\n[screen] ChronicleHubScreen\n", game.run("command chronicle"),
                "typed in chat, the command opens the hub once the chat has closed");
        game.run("key 256");

        game.run("press K", "die Fell");
        assertEquals("", game.run("tick", "command chronicle"));
    }
}
