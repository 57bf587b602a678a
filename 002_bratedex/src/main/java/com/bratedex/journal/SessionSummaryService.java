/*
 * Turns a stored session into a summary. Null counters read as zero, the duration is derived from
 * start and end, and highlight keys are added; the analytics and records services both build on
 * it.
 */
package com.bratedex.journal;

import com.bratedex.storage.SessionRecord;

import java.util.ArrayList;
import java.util.List;

public final class SessionSummaryService {
    private SessionSummaryService() {
    }

    public static JournalModels.SessionSummary summarize(SessionRecord session) {
        // With no end time the session counts as zero long, and Math.max keeps an end earlier than
        // the start from producing a negative duration.
        long endedAt = session.endedAt != null ? session.endedAt : session.startedAt;
        long durationMs = Math.max(0L, endedAt - session.startedAt);
        List<String> highlights = new ArrayList<>();
        if (session.deaths == null || session.deaths.isEmpty()) {
            highlights.add("deathless");
        }
        if (value(session.blocksMined) >= 1000) {
            highlights.add("mining_spree");
        }
        // 3 hours is 10,800,000 ms, so a session of exactly that length earns long_session.
        // Likewise, 1000 mined blocks is enough for mining_spree.
        if (durationMs >= 3L * 60L * 60L * 1000L) {
            highlights.add("long_session");
        }
        return new JournalModels.SessionSummary(
                session.id,
                session.startedAt,
                endedAt,
                durationMs,
                value(session.blocksMined),
                value(session.distanceCm),
                value(session.mobKills),
                value(session.playerKills),
                value(session.jumps),
                session.deaths == null ? 0 : session.deaths.size(),
                session.lastBiome,
                session.dimensionId,
                List.copyOf(highlights)
        );
    }

    /**
     * The Long and Integer overloads unbox stored counters and map null to zero; the records
     * service also uses them.
     */
    static long value(Long value) {
        return value == null ? 0L : value;
    }

    static int value(Integer value) {
        return value == null ? 0 : value;
    }
}
