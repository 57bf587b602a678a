/*
 * Decides whether a session passes the journal search. The favorite, death, dimension and tag
 * filters run first, and any of them can reject the session. After that, a free-text query must
 * appear, ignoring case, in the title, note, last biome, dimension or any tag. Null options fall
 * back to defaults that reject nothing.
 */
package com.bratedex.journal;

import com.bratedex.storage.SessionRecord;

import java.util.Locale;

public final class SessionFilter {
    private SessionFilter() {
    }

    public static boolean matches(SessionRecord session, String query, FilterOptions options) {
        FilterOptions effective = options == null ? FilterOptions.defaults() : options;
        if (effective.favoritesOnly() && !session.favorite) {
            return false;
        }
        if (effective.deathsOnly() && (session.deaths == null || session.deaths.isEmpty())) {
            return false;
        }
        // The dimension test is a substring test, so "nether" matches "minecraft:the_nether". A
        // null or blank filter lets every session through.
        if (!contains(session.dimensionId, effective.dimension())) {
            return false;
        }
        // Unlike the dimension, the tag must equal a whole tag, ignoring case.
        if (effective.tag() != null && !effective.tag().isBlank()
                && (session.tags == null || session.tags.stream().noneMatch(tag -> tag.equalsIgnoreCase(effective.tag())))) {
            return false;
        }
        String needle = normalize(query);
        // A null, empty or whitespace-only query passes every session that survived the filters.
        if (needle.isEmpty()) {
            return true;
        }
        return contains(session.title, needle)
                || contains(session.note, needle)
                || contains(session.lastBiome, needle)
                || contains(session.dimensionId, needle)
                || session.tags != null && session.tags.stream().anyMatch(tag -> contains(tag, needle));
    }

    private static boolean contains(String value, String query) {
        if (query == null || query.isBlank()) {
            return true;
        }
        return value != null && normalize(value).contains(normalize(query));
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    public record FilterOptions(
            String dimension,
            String tag,
            boolean favoritesOnly,
            boolean deathsOnly
    ) {
        public static FilterOptions defaults() {
            return new FilterOptions(null, null, false, false);
        }
    }
}
