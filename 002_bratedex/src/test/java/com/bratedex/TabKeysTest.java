/*
 * On the chronicle screen the left arrow, 263, goes from Overview to Analytics and the right
 * arrow, 262, goes back. After one more right arrow and a click at 60, 84, the next two arrows
 * must leave Journal selected. A click at 400, 255 must close the screen and print nothing else.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabKeysTest {
    @Test
    void arrowsCycleTheTabsUnlessATextBoxHasFocusAndCloseCloses(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.run("join Test", "command chronicle");

        game.run("key 263");
        assertTrue(game.drawn().contains("• Analytics"));
        game.run("key 262");
        assertTrue(game.drawn().contains("• Overview"));
        game.run("key 262", "click 60 84", "key 262", "key 263");
        assertTrue(game.drawn().contains("• Journal"));

        assertEquals("[screen] none\n", game.run("click 400 255"));
    }
}
