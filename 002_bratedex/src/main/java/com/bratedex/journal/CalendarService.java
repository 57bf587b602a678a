/*
 * Groups sessions under the calendar date of their start in the given zone, so a session that
 * crosses midnight stays under its start day; both the days and each day's list keep the input
 * order.
 */
package com.bratedex.journal;

import com.bratedex.storage.SessionRecord;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CalendarService {
    private CalendarService() {}

    public static Map<LocalDate, List<SessionRecord>> groupByDay(List<SessionRecord> sessions, ZoneId zone) {
        Map<LocalDate, List<SessionRecord>> grouped = new LinkedHashMap<>();
        for (SessionRecord session : sessions) {
            LocalDate day = Instant.ofEpochMilli(session.startedAt).atZone(zone).toLocalDate();
            grouped.computeIfAbsent(day, ignored -> new ArrayList<>()).add(session);
        }
        return grouped;
    }
}
