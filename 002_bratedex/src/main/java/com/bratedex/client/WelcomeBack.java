package com.bratedex.client;

import com.bratedex.storage.ChronicleConfig;
import com.bratedex.storage.DeathRecord;
import com.bratedex.storage.SessionRecord;
import com.bratedex.storage.SessionStore;
import com.bratedex.storage.WorldSessions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

/**
 * Posts a "Welcome back" recap in the chat HUD, compressing a previous play session into a handful of lines:
 * duration and how long ago, blocks, distance, mob kills, deaths, and where you left off — with click-to-copy
 * coordinates.
 *
 * <p>We walk the stored sessions in list order and pick the first one that started before the current session, is not
 * still active, and lasted at least the configured minimum. If none is long enough, the first finished earlier session
 * is used instead. If there is no earlier session at all, a first-run line is sent.
 */
public final class WelcomeBack {
    private WelcomeBack() {}

    /**
     * Builds and sends the recap into the chat HUD.
     *
     * @param client           Minecraft client
     * @param worldKey         storage key for the world
     * @param worldLabel       world label, currently unused
     * @param currentStartedAt start timestamp of the current session; older sessions compare against it
     */
    public static void send(Minecraft client, String worldKey, String worldLabel, long currentStartedAt) {
        WorldSessions data = SessionStore.load(worldKey);
        int minSeconds = ChronicleConfig.get().minSessionSeconds;

        SessionRecord prev = null;
        SessionRecord firstEver = null;
        for (int i = 0; i < data.sessions.size(); i++) {
            SessionRecord s = data.sessions.get(i);
            // Sessions that started at or after the current one, or are still marked ACTIVE, are
            // never candidates, not even as the fallback.
            if (s.startedAt >= currentStartedAt || "ACTIVE".equals(s.status)) continue;
            if (firstEver == null) firstEver = s;
            // For choosing, a session with no end time counts as zero length, so it can only win
            // through the firstEver fallback unless minSeconds is 0 or less.
            long endish = s.endedAt != null ? s.endedAt : s.startedAt;
            if ((endish - s.startedAt) / 1000 >= minSeconds) {
                prev = s;
                break;
            }
        }
        // If nothing meets the minimum, the first finished earlier session in list order is used,
        // however short.
        if (prev == null) prev = firstEver;

        List<Component> lines = new ArrayList<>();
        if (prev == null) {
            lines.add(Component.translatable("chronicle.welcome.first_run").withStyle(ChatFormatting.GOLD));
        } else {
            // For display, a missing end time is taken as the current session's start, which is
            // not the rule used when choosing above.
            long endish = prev.endedAt != null ? prev.endedAt : currentStartedAt;
            lines.add(Component.translatable("chronicle.welcome.title").withStyle(ChatFormatting.GOLD));
            lines.add(Component.translatable("chronicle.welcome.session",
                            formatDuration(endish - prev.startedAt), ago(System.currentTimeMillis() - endish))
                    .withStyle(ChatFormatting.GRAY));

            long blocks = prev.blocksMined != null ? prev.blocksMined : 0;
            long distance = prev.distanceCm != null ? prev.distanceCm : 0;
            int kills = prev.mobKills != null ? prev.mobKills : 0;
            // The stats line is left out only when blocks, distance and kills are all zero; null
            // counters count as zero.
            if (blocks > 0 || distance > 0 || kills > 0) {
                lines.add(Component.translatable("chronicle.welcome.stats",
                                String.format("%,d", blocks), formatDistance(distance), String.format("%,d", kills))
                        .withStyle(ChatFormatting.GRAY));
            }

            // Only the last death in the list is described; the count shows the total.
            if (!prev.deaths.isEmpty()) {
                DeathRecord last = prev.deaths.get(prev.deaths.size() - 1);
                // Space-separated so the copied text fits a coordinate argument; the visible label
                // uses commas.
                String coords = last.x + " " + last.y + " " + last.z;
                Component at = Component.literal("(" + last.x + ", " + last.y + ", " + last.z + ")")
                        .withStyle(s -> s.withClickEvent(new ClickEvent.CopyToClipboard(coords))
                                .withUnderlined(true).withColor(ChatFormatting.AQUA));
                String cause = last.message != null ? last.message : "?";
                lines.add(Component.translatable("chronicle.welcome.deaths",
                        prev.deaths.size(), Component.literal(cause), at).withStyle(ChatFormatting.GRAY));
            }

            // A position of exactly 0 0 0 with no biome is treated as "nothing recorded", so no
            // left-off line is shown.
            if (prev.lastBiome != null || prev.lastX != 0 || prev.lastY != 0 || prev.lastZ != 0) {
                String coords = prev.lastX + " " + prev.lastY + " " + prev.lastZ;
                Component at = Component.literal("(" + prev.lastX + ", " + prev.lastY + ", " + prev.lastZ + ")")
                        .withStyle(s -> s.withClickEvent(new ClickEvent.CopyToClipboard(coords))
                                .withUnderlined(true).withColor(ChatFormatting.AQUA));
                String place = prev.lastBiome != null ? prev.lastBiome
                        : (prev.dimensionId != null ? prev.dimensionId : "?");
                lines.add(Component.translatable("chronicle.welcome.left_off", Component.literal(place), at)
                        .withStyle(ChatFormatting.GRAY));
            }
        }

        // Lines are added in build order, and only to the local chat; nothing is sent to the
        // server.
        for (Component line : lines) client.gui.hud.getChat().addClientSystemMessage(line);
    }

    /** Renders a duration as {@code "Xh Ym"} / {@code "Ym"}, with a floor of one minute (so it never reads "0m"). */
    public static String formatDuration(long ms) {
        // Floors at one minute, so negative or sub-minute input gives "1m". For example, 3,900,000
        // ms is 65 min, shown as "1h 5m".
        long totalMin = Math.max(1, ms / 60000);
        long h = totalMin / 60;
        long m = totalMin % 60;
        return h > 0 ? h + "h " + m + "m" : totalMin + "m";
    }

    /** Renders a centimetre distance as metres (whole) or kilometres (one decimal). */
    public static String formatDistance(long cm) {
        // Truncates to whole metres before scaling. 123,456 cm is 1,234 m, shown as "1.2 km";
        // 99,999 cm is 999 m, shown as "999 m". The decimal separator follows the default locale.
        long meters = cm / 100;
        if (meters >= 1000) return String.format("%.1f km", meters / 1000.0);
        return meters + " m";
    }

    /** Rough human elapsed time in a single unit: just now, minutes, hours or days. */
    private static String ago(long ms) {
        // Each unit is truncated. 90 min gives 1 hour and 50 h gives 2 days. A negative gap gives
        // "now".
        long min = ms / 60000;
        if (min < 1) return Component.translatable("chronicle.ago.now").getString();
        if (min < 60) return Component.translatable("chronicle.ago.min", min).getString();
        long h = min / 60;
        if (h < 24) return Component.translatable("chronicle.ago.hour", h).getString();
        return Component.translatable("chronicle.ago.day", h / 24).getString();
    }
}
