/*
 * Nine sessions a day apart, titled Trip 1 to Trip 9 newest first, test that the list shows seven
 * rows, scrolls, and narrows by search text and by the two filter buttons.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratedex.storage.SessionRecord;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JournalListTest {
    @Test
    void listScrollsAndTheSearchAndFiltersNarrowIt(@TempDir Path dir) throws Exception {
        SessionRecord[] sessions = new SessionRecord[9];
        for (int i = 0; i < 9; i++) {
            sessions[i] = Game.session("s" + (i + 1), "COMPLETED", 1_000_000_000_000L - i * 86_400_000L, 1_000_000_060_000L - i * 86_400_000L);
            sessions[i].title = "Trip " + (i + 1);
        }
        sessions[2].favorite = true;
        sessions[1].deaths = List.of(Game.death("Fell", 0, 0, 0));
        sessions[4].deaths = List.of(Game.death("Drowned", 0, 0, 0));
        sessions[3].tags = List.of("caves");
        sessions[5].note = "Cave diving";
        sessions[6].note = "Coal";
        Game.writeWorld(dir, "sp_Test.json", sessions);
        Game game = new Game(dir);
        game.run("join Test", "command chronicle", "key 262");

        assertEquals(List.of("Sessions: 9", "Trip 1", "Trip 2", "Trip 3", "Trip 4", "Trip 5", "Trip 6", "Trip 7"), rows(game));
        game.run("scroll 200 200 -1", "scroll 200 200 -1", "scroll 200 200 -1");
        assertEquals(List.of("Sessions: 9", "Trip 3", "Trip 4", "Trip 5", "Trip 6", "Trip 7", "Trip 8", "Trip 9"), rows(game));

        game.run("click 60 84", "type C");
        // "C" matches a tag ("caves", Trip 4) and two notes ("Cave diving", "Coal"), but not the
        // titles. After "AVE" the query "CAVE" still matches "caves" and "Cave diving", so
        // matching ignores case.
        assertEquals(List.of("Sessions: 3", "Trip 4", "Trip 6", "Trip 7"), rows(game));
        game.run("type AVE");
        assertEquals(List.of("Sessions: 2", "Trip 4", "Trip 6"), rows(game));
        // Four deletes clear the search box again.
        game.run("key 259", "key 259", "key 259", "key 259");

        game.run("click 230 84");
        assertEquals(List.of("Sessions: 1", "Trip 3"), rows(game));
        game.run("click 230 84", "click 300 84");
        // Only Trip 3 is a favourite; with that filter off, the other button keeps Trip 2 and Trip
        // 5, the two sessions with deaths.
        assertEquals(List.of("Sessions: 2", "Trip 2", "Trip 5"), rows(game));
    }

    private static List<String> rows(Game game) {
        // The "Sessions: " header is kept so each check sees the count beside the rows.
        return game.drawn().stream().filter(text -> text.startsWith("Sessions: ") || text.startsWith("Trip ")).toList();
    }
}
