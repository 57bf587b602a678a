/*
 * Writes two stored sessions for world Test, then opens the chronicle screen in a 960 by 540
 * window. The drawn texts must show the latest session's figures and the two per-world records.
 * Joining a world with no stored file must draw the empty-world text instead.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.storage.SessionRecord;

import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OverviewTest {
    @Test
    void overviewShowsTheLatestSessionAndTheRecordsOrTheEmptyText(@TempDir Path dir) throws Exception {
        long now = System.currentTimeMillis();
        SessionRecord latest = Game.session("latest", "COMPLETED", now - 5_400_000, now);
        latest.blocksMined = 1234L;
        latest.distanceCm = 250_000L;
        latest.deaths = List.of(Game.death("Fell", 0, 0, 0));
        latest.lastBiome = "Forest";
        latest.lastX = 12;
        latest.lastY = 70;
        latest.lastZ = -8;
        // Runs from 90,000,000 to 79,200,000 ms ago, 10,800,000 ms in all, which is the expected
        // longest session of 3h 0m; latest, at 5,400,000 ms, gives 1h 30m.
        SessionRecord longest = Game.session("longest", "COMPLETED", now - 90_000_000, now - 79_200_000L);
        longest.title = "Big build";
        longest.blocksMined = 5000L;
        Game.writeWorld(dir, "sp_Test.json", latest, longest);
        Game game = new Game(dir);

        game.run("window 960 540", "join Test", "command chronicle");
        String date = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").format(Instant.ofEpochMilli(now - 5_400_000).atZone(ZoneId.systemDefault()));
        List<String> drawn = game.drawn();
        // 2.5 km is the 250,000 cm of latest; String.format makes the decimal mark follow the
        // default locale, and the date is formatted in the system zone.
        assertTrue(drawn.containsAll(List.of("1h 30m", date, "1,234", String.format("%.1f km", 2.5), "1",
                "Forest  12, 70, -8", "Longest session: 3h 0m", "Most blocks mined: 5,000")), drawn.toString());

        game.run("join Empty", "command chronicle");
        assertTrue(game.drawn().contains("No sessions in this world yet"));
    }
}
