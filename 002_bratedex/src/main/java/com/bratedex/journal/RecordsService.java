/*
 * Finds, in one pass over the sessions, the holder of each of four records: longest duration, most
 * blocks mined, longest distance and most mob kills. Each category keeps its own holder and
 * replaces it through better(). Holders become ids and values only at the end, so an empty list
 * yields null ids and zero values.
 */
package com.bratedex.journal;

import com.bratedex.storage.SessionRecord;

import java.util.List;

public final class RecordsService {
    private RecordsService() {
    }

    public static JournalModels.Records find(List<SessionRecord> sessions) {
        SessionRecord longest = null;
        SessionRecord mostBlocks = null;
        SessionRecord longestDistance = null;
        SessionRecord mostKills = null;

        for (SessionRecord session : sessions) {
            // Duration comes from the summary, so a session with no end time counts as zero long.
            long duration = SessionSummaryService.summarize(session).durationMs();
            if (better(session, longest, duration, durationOf(longest))) {
                longest = session;
            }
            // Missing counters read as zero, so when every session lacks a count, the most
            // recently started one still holds the record with value 0.
            if (better(session, mostBlocks, SessionSummaryService.value(session.blocksMined), SessionSummaryService.value(mostBlocks == null ? null : mostBlocks.blocksMined))) {
                mostBlocks = session;
            }
            if (better(session, longestDistance, SessionSummaryService.value(session.distanceCm), SessionSummaryService.value(longestDistance == null ? null : longestDistance.distanceCm))) {
                longestDistance = session;
            }
            if (better(session, mostKills, SessionSummaryService.value(session.mobKills), SessionSummaryService.value(mostKills == null ? null : mostKills.mobKills))) {
                mostKills = session;
            }
        }

        return new JournalModels.Records(
                id(longest),
                durationOf(longest),
                id(mostBlocks),
                SessionSummaryService.value(mostBlocks == null ? null : mostBlocks.blocksMined),
                id(longestDistance),
                SessionSummaryService.value(longestDistance == null ? null : longestDistance.distanceCm),
                id(mostKills),
                SessionSummaryService.value(mostKills == null ? null : mostKills.mobKills)
        );
    }

    /** Higher value wins; on a tie the more recently started session wins. */
    private static boolean better(SessionRecord candidate, SessionRecord current, long candidateValue, long currentValue) {
        // Because the first session seen always replaces a null holder, a non-empty list always
        // has a holder in every category.
        return current == null || candidateValue > currentValue
                || (candidateValue == currentValue && candidate.startedAt > current.startedAt);
    }

    /**
     * Recomputes the summary instead of caching it. A null holder gives 0.
     */
    private static long durationOf(SessionRecord session) {
        return session == null ? 0L : SessionSummaryService.summarize(session).durationMs();
    }

    private static String id(SessionRecord session) {
        return session == null ? null : session.id;
    }
}
