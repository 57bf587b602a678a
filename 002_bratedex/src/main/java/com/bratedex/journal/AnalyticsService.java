/*
 * Rolls a list of stored sessions up into one period report. Each session whose start falls in a
 * half-open time window is summarized through SessionSummaryService, added to the running totals,
 * bucketed under its local start date, and credited with its duration under its last dimension and
 * biome. The result is a PeriodAnalytics whose day points are sorted by date and whose lists and
 * maps are immutable copies.
 */
package com.bratedex.journal;

import com.bratedex.storage.SessionRecord;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsService {
    private AnalyticsService() {}

    public static JournalModels.PeriodAnalytics aggregate(
            List<SessionRecord> sessions,
            Instant fromInclusive,
            Instant toExclusive
    ) {
        int sessionCount = 0;
        long durationMs = 0L;
        long blocks = 0L;
        long distanceCm = 0L;
        int mobKills = 0;
        int playerKills = 0;
        int jumps = 0;
        int deaths = 0;
        Map<LocalDate, long[]> daily = new LinkedHashMap<>();
        Map<String, Long> dimensions = new LinkedHashMap<>();
        Map<String, Long> biomes = new LinkedHashMap<>();
        // Day boundaries use the JVM's default time zone, so the same session can land on a
        // different date on a machine in another zone.
        ZoneId zone = ZoneId.systemDefault();
        for (SessionRecord session : sessions) {
            Instant started = Instant.ofEpochMilli(session.startedAt);
            // The window is half-open, so a session starting exactly at toExclusive is skipped and
            // adjacent windows never count it twice.
            if (started.isBefore(fromInclusive) || !started.isBefore(toExclusive)) {
                continue;
            }
            JournalModels.SessionSummary summary = SessionSummaryService.summarize(session);
            sessionCount++;
            durationMs += summary.durationMs();
            blocks += summary.blocksMined();
            distanceCm += summary.distanceCm();
            mobKills += summary.mobKills();
            playerKills += summary.playerKills();
            jumps += summary.jumps();
            deaths += summary.deaths();
            LocalDate day = started.atZone(zone).toLocalDate();
            // [0] = total duration in ms, [1] = session count
            long[] dayData = daily.computeIfAbsent(day, ignored -> new long[2]);
            dayData[0] += summary.durationMs();
            dayData[1]++;
            merge(dimensions, summary.dimension(), summary.durationMs());
            merge(biomes, summary.biome(), summary.durationMs());
        }
        List<JournalModels.DayPoint> daysList = new ArrayList<>();
        // The map keeps first-seen order, which follows the input rather than the dates, so the
        // sort below is needed.
        daily.forEach((date, values) -> daysList.add(new JournalModels.DayPoint(date, values[0], (int) values[1])));
        daysList.sort(Comparator.comparing(JournalModels.DayPoint::date));
        // activeDays is the number of distinct local dates. The average uses integer division, so
        // 7,200,000 ms over 3 sessions gives 2,400,000, and no sessions gives 0 instead of a
        // division by zero.
        return new JournalModels.PeriodAnalytics(
                sessionCount,
                durationMs,
                blocks,
                distanceCm,
                mobKills,
                playerKills,
                jumps,
                deaths,
                daily.size(),
                sessionCount == 0 ? 0L : durationMs / sessionCount,
                List.copyOf(daysList),
                Map.copyOf(dimensions),
                Map.copyOf(biomes)
        );
    }

    /**
     * Null or blank keys are dropped, so untracked time is missing from the maps, while repeated
     * keys add up: two 30-minute sessions in one biome give 3,600,000.
     */
    private static void merge(Map<String, Long> values, String key, long amount) {
        if (key == null || key.isBlank()) {
            return;
        }
        values.merge(key, amount, Long::sum);
    }
}
