/*
 * Seeds one world with four completed sessions 30, 60, 120 and 180 minutes long, started now and
 * 2, 10 and 40 days ago, plus a second world. It then checks the analytics tiles and trend bars
 * for each range, and the monthly card export.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.YearMonth;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnalyticsTest {
    private static final long MINUTE = 60_000L;
    private static final long DAY = 86_400_000L;

    @Test
    void rangesChangeTheTilesAndBarsAndWrappedWritesTheMonthCard(@TempDir Path dir) throws Exception {
        long now = System.currentTimeMillis();
        Game.writeWorld(dir, "sp_Test.json", Game.session("a", "COMPLETED", now, now + 30 * MINUTE),
                Game.session("b", "COMPLETED", now - 2 * DAY, now - 2 * DAY + 60 * MINUTE),
                Game.session("c", "COMPLETED", now - 10 * DAY, now - 10 * DAY + 120 * MINUTE),
                Game.session("d", "COMPLETED", now - 40 * DAY, now - 40 * DAY + 180 * MINUTE));
        Game.writeWorld(dir, "sp_Old.json", Game.session("old", "COMPLETED", now - 40 * DAY, now - 40 * DAY + MINUTE));
        Game game = new Game(dir);
        game.run("join Test", "command chronicle", "key 263");

        // The opening range counts a, b and c: 30 + 60 + 120 = 210 minutes, 3h 30m on three days.
        // The first click narrows it to a and b (1h 30m), and the second widens it to all four (6h
        // 30m).
        assertEquals(List.of("3h 30m", "3", "3"), tilesAndBars(game));
        game.run("click 60 80");
        assertEquals(List.of("1h 30m", "2", "2"), tilesAndBars(game));
        game.run("click 240 80");
        assertEquals(List.of("6h 30m", "4", "4"), tilesAndBars(game));

        String card = "wrapped_" + YearMonth.now() + ".png";
        assertEquals("[chat] Card saved: " + card + "\n", game.run("click 400 80"));
        assertTrue(Files.exists(dir.resolve("screenshots/chronicle").resolve(card)));

        game.run("join Old", "command chronicle", "key 263");
        // The other world's one session lies 40 days back, so it has nothing for this month and no
        // card is written.
        assertEquals("[chat] No sessions this month yet\n", game.run("click 400 80"));
    }

    /** Play time, active days, and how many trend bars (the header line has the bars' colour too). */
    private static List<String> tilesAndBars(Game game) {
        List<String> drawn = game.drawn();
        long bars = drawn.stream().filter("#FFB57B1F"::equals).count() - 1;
        return List.of(drawn.get(drawn.indexOf("Play time") + 1), drawn.get(drawn.indexOf("Active days") + 1), String.valueOf(bars));
    }
}
