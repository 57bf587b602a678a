/*
 * Immutable value types passed between the journal services: a per-session summary, a per-day
 * point, totals for a period, and the all-time record holders.
 */
package com.bratedex.journal;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public final class JournalModels {
    private JournalModels() {
    }

    /**
     * endedAt equals startedAt when the stored session has no end, which makes durationMs zero;
     * highlights holds keys such as deathless, mining_spree and long_session.
     */
    public record SessionSummary(
            String id,
            long startedAt,
            long endedAt,
            long durationMs,
            long blocksMined,
            long distanceCm,
            int mobKills,
            int playerKills,
            int jumps,
            int deaths,
            String biome,
            String dimension,
            List<String> highlights
    ) {
    }

    public record DayPoint(
            LocalDate date,
            long durationMs,
            int sessions
    ) {
    }

    /**
     * dimensionTime and biomeTime map each last-recorded name to the summed session milliseconds,
     * and activeDays counts distinct local dates.
     */
    public record PeriodAnalytics(
            int sessionCount,
            long durationMs,
            long blocksMined,
            long distanceCm,
            int mobKills,
            int playerKills,
            int jumps,
            int deaths,
            int activeDays,
            long averageSessionMs,
            List<DayPoint> daily,
            Map<String, Long> dimensionTime,
            Map<String, Long> biomeTime
    ) {
    }

    /**
     * Each id is null and its value zero when the list of sessions was empty.
     */
    public record Records(
            String longestSessionId,
            long longestSessionMs,
            String mostBlocksId,
            long mostBlocks,
            String longestDistanceId,
            long longestDistanceCm,
            String mostKillsId,
            int mostKills
    ) {
    }
}
