/*
 * Builds a month of sessions and checks the calendar grid: each day's fill colour before its
 * number, a session count after it, and paging to the previous and next month.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.storage.SessionRecord;

import java.nio.file.Path;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CalendarTest {
    private static final YearMonth MONTH = YearMonth.now();

    private static SessionRecord playedOn(YearMonth month, int day, int minutes) {
        // Each session starts at 10:00 local time on the given day, so it stays on that date in
        // the grid.
        long start = month.atDay(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The id joins month, day and minutes, which keeps the two day-10 sessions distinct.
        return Game.session(month + "-" + day + "-" + minutes, "COMPLETED", start, start + minutes * 60_000L);
    }

    @Test
    void monthGridShadesEachDayByPlayTimeAndCountsItsSessions(@TempDir Path dir) throws Exception {
        Game.writeWorld(dir, "sp_Test.json", playedOn(MONTH, 14, 10), playedOn(MONTH, 12, 180),
                playedOn(MONTH, 10, 40), playedOn(MONTH, 10, 20), playedOn(MONTH.minusMonths(1), 5, 60));
        Game game = new Game(dir);
        game.run("join Test", "command chronicle", "key 262", "key 262");

        List<String> drawn = game.drawn();
        assertTrue(drawn.contains(title(MONTH)));
        // Day 10 sums 40 + 20 = 60 minutes over two sessions, day 12 has 180 and day 14 has 10,
        // and each total gives a different shade. Day 11 has none: it gets the base fill and no
        // count, and the next item is day 12's fill.
        assertEquals(List.of("#FF6C6D38", "10", "2x"), drawn.subList(drawn.indexOf("10") - 1, drawn.indexOf("10") + 2));
        assertEquals(List.of("#FF252B30", "11", "#FFA17A27"), drawn.subList(drawn.indexOf("11") - 1, drawn.indexOf("11") + 2));
        assertEquals(List.of("#FFA17A27", "12", "1x"), drawn.subList(drawn.indexOf("12") - 1, drawn.indexOf("12") + 2));
        assertEquals(List.of("#FF455541", "14", "1x"), drawn.subList(drawn.indexOf("14") - 1, drawn.indexOf("14") + 2));

        game.run("click 130 78");
        drawn = game.drawn();
        assertTrue(drawn.contains(title(MONTH.minusMonths(1))));
        assertEquals(List.of("5", "1x"), drawn.subList(drawn.indexOf("5"), drawn.indexOf("5") + 2));
        // From the previous month, two steps forward reach the month after the current one.
        game.run("click 340 78", "click 340 78");
        assertTrue(game.drawn().contains(title(MONTH.plusMonths(1))));
    }

    private static String title(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()));
    }
}
