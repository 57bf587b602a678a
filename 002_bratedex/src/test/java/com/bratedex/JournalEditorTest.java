/*
 * Selects the older of two sessions in a wide window, edits its title, tags and note, toggles
 * favourite and exports cards twice. It then checks that a narrow window shows the editor in place
 * of the list.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.storage.SessionRecord;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JournalEditorTest {
    @Test
    void editorSavesTogglesFavouriteAndExportsBesideTheListOrInItsPlace(@TempDir Path dir) throws Exception {
        long start = System.currentTimeMillis() - 7_200_000;
        SessionRecord newest = Game.session("newest", "COMPLETED", start + 3_600_000, start + 3_700_000L);
        SessionRecord session = Game.session("edited", "COMPLETED", start, start + 3_600_000L);
        session.title = "Trip";
        // The sessions are written newest first, so the edited session is sessions.get(1) in every
        // reload below.
        Game.writeWorld(dir, "sp_Test.json", newest, session);
        Game game = new Game(dir);
        game.run("window 960 540", "join Test", "command chronicle", "key 262", "click 200 140");

        assertTrue(game.drawn().containsAll(List.of("Sessions: 2", "Stats", "Duration: 1h 0m", "Trip", "Favorite")));
        // The typed text lands after "Trip", giving "Trip home"; "base, trip" is split at the
        // comma and trimmed; the key pressed between "Roof" and "Walls next" gives a line break in
        // the note.
        game.run("click 600 160", "key 269", "type  home", "click 600 204", "type base, trip",
                "click 600 260", "type Roof", "key 257", "type Walls next", "click 560 330");
        SessionRecord saved = Game.world(dir, "sp_Test.json").sessions.get(1);
        assertEquals("Trip home", saved.title);
        assertEquals(List.of("base", "trip"), saved.tags);
        assertEquals("Roof\nWalls next", saved.note);
        assertFalse(saved.favorite);
        // Saving again with no changes keeps the tags as they were.
        game.run("click 560 330");
        assertEquals(List.of("base", "trip"), Game.world(dir, "sp_Test.json").sessions.get(1).tags);

        // The favourite button saves at once, and its label turns to Unfavorite.
        game.run("click 650 330");
        assertTrue(Game.world(dir, "sp_Test.json").sessions.get(1).favorite);
        assertTrue(game.drawn().contains("Unfavorite"));

        String card = "session_" + DateTimeFormatter.ofPattern("yyyy-MM-dd_HHmm").format(Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()));
        // The card name comes from the session's start time; a second export of the same session
        // adds _2 instead of overwriting.
        assertEquals("[chat] Card saved: " + card + ".png\n[chat] Card saved: " + card + "_2.png\n", game.run("click 560 355", "click 560 355"));
        assertTrue(Files.exists(dir.resolve("screenshots/chronicle/" + card + "_2.png")));

        game.run("window 480 270");
        assertFalse(game.drawn().contains("Stats"));
        game.run("click 100 140");
        assertTrue(game.drawn().containsAll(List.of("Back", "Stats", "Trip home")));
        game.run("click 40 80");
        assertTrue(game.drawn().containsAll(List.of("Sessions: 2", "Search...")));
    }
}
