/*
 * Tests the journal's summary, records, analytics, calendar and filter services directly on
 * SessionRecord objects built in memory, without a running game. Each test aims at edge cases:
 * null fields, unfinished or backward sessions, ties, range bounds, time zones and blank or
 * case-differing filter input.
 */
package com.bratedex.journal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.storage.DeathRecord;
import com.bratedex.storage.SessionRecord;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JournalServicesTest {
    private static final long HOUR = 3_600_000L;

    /**
     * Sets only id and times; a test below adds to deaths right after this, so a new SessionRecord
     * must start with a mutable deaths list.
     */
    private static SessionRecord session(String id, long startedAt, Long endedAt) {
        SessionRecord session = new SessionRecord();
        session.id = id;
        session.startedAt = startedAt;
        session.endedAt = endedAt;
        return session;
    }

    /**
     * Epoch millis of a whole hour on the given day of a fixed month in the system zone, so day
     * buckets computed in that zone match the local dates asserted.
     */
    private static long at(int day, int hour) {
        return LocalDate.of(2024, 6, day).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    void summaryCountsNullsAsZeroAndAnUnfinishedOrBackwardSessionAsNoTime() {
        SessionRecord unfinished = session("a", 5000, null);
        unfinished.deaths = null;
        unfinished.blocksMined = 1000L;
        JournalModels.SessionSummary summary = SessionSummaryService.summarize(unfinished);
        // An unfinished session ends at its start, 5000, so it lasts 0; null deaths count as none,
        // and no deaths plus 1000 blocks give deathless and mining_spree.
        assertEquals(5000, summary.endedAt());
        assertEquals(0, summary.durationMs());
        assertEquals(0, summary.distanceCm() + summary.mobKills() + summary.playerKills() + summary.jumps() + summary.deaths());
        assertEquals(List.of("deathless", "mining_spree"), summary.highlights());

        // An end at 1000 before the 5000 start gives 0, not a negative duration.
        assertEquals(0, SessionSummaryService.summarize(session("b", 5000, 1000L)).durationMs());
        SessionRecord longWithDeath = session("c", 0, 3 * HOUR);
        longWithDeath.deaths.add(new DeathRecord());
        assertEquals(List.of("long_session"), SessionSummaryService.summarize(longWithDeath).highlights());
    }

    @Test
    void recordsKeepTheHighestValueAndOnATieTheLaterStart() {
        assertEquals(new JournalModels.Records(null, 0, null, 0, null, 0, null, 0), RecordsService.find(List.of()));

        SessionRecord early = session("early", 0, HOUR);
        early.blocksMined = 5L;
        early.mobKills = 2;
        early.playerKills = 9;
        SessionRecord late = session("late", 1000, HOUR + 1000);
        SessionRecord unfinished = session("unfinished", 2000, null);
        unfinished.blocksMined = 5L;
        unfinished.distanceCm = 10L;

        // early and late both last HOUR, and late wins as the later start. unfinished ties early
        // on 5 blocks and wins the same way, and it holds the only distance, 10. early's 2 kills
        // take the last record.
        JournalModels.Records records = RecordsService.find(List.of(unfinished, late, early));
        assertEquals(new JournalModels.Records("late", HOUR, "unfinished", 5, "unfinished", 10, "early", 2), records);
    }

    @Test
    void analyticsSumsSessionsStartingInTheHalfOpenRangeByStartDay() {
        SessionRecord pastMidnight = session("night", at(10, 23), at(11, 1));
        pastMidnight.dimensionId = "minecraft:overworld";
        pastMidnight.lastBiome = " ";
        pastMidnight.mobKills = 3;
        SessionRecord atFrom = session("from", at(10, 8), at(10, 9) + 1);
        atFrom.dimensionId = "minecraft:overworld";
        SessionRecord before = session("before", at(9, 12), at(9, 13));
        SessionRecord atTo = session("to", at(12, 10), at(12, 11));
        SessionRecord unfinished = session("open", at(11, 10), null);

        JournalModels.PeriodAnalytics analytics = AnalyticsService.aggregate(
                List.of(pastMidnight, before, atTo, unfinished, atFrom),
                Instant.ofEpochMilli(at(10, 8)), Instant.ofEpochMilli(at(12, 10)));

        // Counted are night at 2 h, from at 1 h + 1 ms and open at 0 ms; before and to fall
        // outside the half-open range. The average (3 h + 1 ms) / 3 truncates to HOUR.
        assertEquals(3, analytics.sessionCount());
        assertEquals(3 * HOUR + 1, analytics.durationMs());
        assertEquals(HOUR, analytics.averageSessionMs());
        assertEquals(3, analytics.mobKills());
        assertEquals(2, analytics.activeDays());
        // night crosses midnight, yet its whole 2 h goes to its start day. That gives the 10th 3 h
        // + 1 ms over two sessions and the 11th only open, with 0 ms.
        assertEquals(List.of(new JournalModels.DayPoint(LocalDate.of(2024, 6, 10), 3 * HOUR + 1, 2),
                new JournalModels.DayPoint(LocalDate.of(2024, 6, 11), 0, 1)), analytics.daily());
        assertEquals(Map.of("minecraft:overworld", 3 * HOUR + 1), analytics.dimensionTime());
        assertEquals(Map.of(), analytics.biomeTime());

        JournalModels.PeriodAnalytics empty = AnalyticsService.aggregate(List.of(before), Instant.EPOCH, Instant.EPOCH);
        // An EPOCH-to-EPOCH range holds nothing, and the average is then 0.
        assertEquals(0, empty.sessionCount() + empty.averageSessionMs() + empty.activeDays());
    }

    @Test
    void calendarGroupsByTheStartDayInTheGivenZone() {
        long evening = Instant.parse("2024-03-10T20:00:00Z").toEpochMilli();
        SessionRecord first = session("first", evening, null);
        SessionRecord second = session("second", evening + HOUR, null);
        SessionRecord nextDay = session("next", evening + 6 * HOUR, null);

        Map<LocalDate, List<SessionRecord>> utc = CalendarService.groupByDay(List.of(first, second, nextDay), ZoneOffset.UTC);
        // In UTC the 20:00 and 21:00 starts fall on one day and the 02:00 start on the next; the
        // keys must come out in this order.
        assertEquals(List.of(LocalDate.of(2024, 3, 10), LocalDate.of(2024, 3, 11)), List.copyOf(utc.keySet()));
        assertEquals(List.of(first, second), utc.get(LocalDate.of(2024, 3, 10)));

        Map<LocalDate, List<SessionRecord>> east = CalendarService.groupByDay(List.of(first, second, nextDay), ZoneOffset.ofHours(5));
        // At UTC+5 the starts become 01:00, 02:00 and 07:00 of the same next day, so one group
        // holds all three in input order.
        assertEquals(Map.of(LocalDate.of(2024, 3, 11), List.of(first, second, nextDay)), east);
    }

    @Test
    void filterAppliesEachOptionThenMatchesTheQueryInAnyField() {
        SessionRecord session = session("a", 0, null);
        session.title = "Castle build";
        session.note = "Moat still dry";
        session.tags = List.of("Building", "nether");
        session.dimensionId = "minecraft:overworld";
        SessionFilter.FilterOptions none = SessionFilter.FilterOptions.defaults();

        assertTrue(SessionFilter.matches(session, "  ", null));
        // The query is trimmed and matched without case; MOAT is found only in the note.
        assertTrue(SessionFilter.matches(session, " MOAT ", none));
        assertTrue(SessionFilter.matches(session, "build", none));
        assertFalse(SessionFilter.matches(session, "forest", none));

        // With favorite false the third option rejects. The fourth option rejects a session with
        // no deaths, both while the list is empty here and when it is null below.
        assertFalse(SessionFilter.matches(session, null, new SessionFilter.FilterOptions(null, null, true, false)));
        assertFalse(SessionFilter.matches(session, null, new SessionFilter.FilterOptions(null, null, false, true)));
        session.favorite = true;
        session.deaths = null;
        // OVER matches the overworld dimension without case, and the blank tag option counts as
        // unset.
        assertTrue(SessionFilter.matches(session, null, new SessionFilter.FilterOptions("OVER", " ", true, false)));
        assertFalse(SessionFilter.matches(session, null, new SessionFilter.FilterOptions(null, null, false, true)));
        assertFalse(SessionFilter.matches(session, null, new SessionFilter.FilterOptions("nether", null, false, false)));
        assertTrue(SessionFilter.matches(session, null, new SessionFilter.FilterOptions(null, "NETHER", false, false)));
        // A non-blank tag option is not trimmed: nether with a trailing space misses the nether
        // tag, though NETHER matches it.
        assertFalse(SessionFilter.matches(session, null, new SessionFilter.FilterOptions(null, "nether ", false, false)));
    }
}
