/*
 * Draws 880×560 PNG stat cards with java.awt and saves them under the game directory's
 * screenshots/chronicle folder. There are two kinds of card: one for a single session and a
 * monthly "Wrapped" card that sums a list of sessions. Each export builds a filled canvas with
 * baseCanvas and draws a header, a centered hero figure, a label/value stat grid and a footer in
 * that order. It then disposes the Graphics2D and passes the image to write. write picks a free
 * file name, so repeated exports never overwrite an earlier card.
 */
package com.bratedex.client;

import com.bratedex.storage.SessionRecord;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

/**
 * 2D-рендерер карточек. Рисуем через {@link java.awt} и сохраняем готовый .png.
 */
public final class CardRenderer {
    /**
     * Fixed canvas size. MARGIN is both the left and right inset for the header panel, the grid
     * dividers and the footer.
     */
    private static final int WIDTH = 880;
    private static final int HEIGHT = 560;
    private static final int MARGIN = 52;

    /**
     * DATE_FORMAT goes into the session hero caption and DAY_FORMAT into the footer. FILE_FORMAT
     * builds file names to the minute, so two sessions started in the same minute share a base
     * name and write adds a suffix.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter FILE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd_HHmm");

    private static final Color BACKGROUND = new Color(0x13131A);
    private static final Color PANEL = new Color(0x1B1B24);
    private static final Color ACCENT = new Color(0xFFAA00);
    private static final Color TEXT = new Color(0xFFFFFF);
    private static final Color MUTED = new Color(0xA8A9B0);
    private static final Color LINE = new Color(0x2A2A35);

    private CardRenderer() {
    }

    /** Рисует карточку одной сессии, возвращает путь к png. */
    public static Path exportSessionCard(String worldLabel, SessionRecord session) throws IOException {
        BufferedImage image = baseCanvas();
        Graphics2D g = image.createGraphics();

        drawHeader(g, tr("chronicle.card.kicker"), worldLabel);

        // A session with no endedAt counts as zero length, and a start after the end is clamped to
        // zero. For example, startedAt 1,000 and endedAt 61,000 give 60,000 ms.
        long durationMs = Math.max(0L, (session.endedAt != null ? session.endedAt : session.startedAt) - session.startedAt);
        String date = DATE_FORMAT.format(Instant.ofEpochMilli(session.startedAt).atZone(ZoneId.systemDefault()));
        drawHero(g, WelcomeBack.formatDuration(durationMs), tr("chronicle.card.date") + ": " + date);

        int deaths = session.deaths.size();
        // With no recorded biome the cell still shows the coordinates, prefixed by "?".
        String leftOff = session.lastBiome != null ? session.lastBiome : "?";
        // Each row holds left label, left value, right label and right value, the layout that
        // drawStatGrid expects.
        String[][] rows = {
                {tr("chronicle.card.blocks"), String.format("%,d", nz(session.blocksMined)),
                        tr("chronicle.card.distance"), WelcomeBack.formatDistance(nz(session.distanceCm))},
                {tr("chronicle.card.kills"), String.valueOf(nzi(session.mobKills)),
                        tr("chronicle.card.jumps"), String.valueOf(nzi(session.jumps))},
                {tr("chronicle.card.deaths"), String.valueOf(deaths),
                        tr("chronicle.card.left_off"), leftOff + " (" + session.lastX + ", " + session.lastY + ", " + session.lastZ + ")"}
        };
        drawStatGrid(g, rows);
        drawFooter(g);

        g.dispose();
        // The file name uses the session's start time in the system time zone, not the export
        // time.
        return write(image, "session_" + FILE_FORMAT.format(Instant.ofEpochMilli(session.startedAt).atZone(ZoneId.systemDefault())));
    }

    /** Итоги месяца — карточка «Wrapped» со всем сразу. */
    public static Path exportWrappedCard(String worldLabel, List<SessionRecord> monthSessions, YearMonth month) throws IOException {
        BufferedImage image = baseCanvas();
        Graphics2D g = image.createGraphics();

        // Sums every session's counters, treating null counters as zero, and uses the same clamped
        // duration as the session card.
        long totalMs = 0, blocks = 0, distanceCm = 0;
        int kills = 0, jumps = 0, deaths = 0;
        SessionRecord best = null;
        Set<LocalDate> days = new HashSet<>();
        for (SessionRecord s : monthSessions) {
            long ms = Math.max(0L, (s.endedAt != null ? s.endedAt : s.startedAt) - s.startedAt);
            totalMs += ms;
            blocks += nz(s.blocksMined);
            distanceCm += nz(s.distanceCm);
            kills += nzi(s.mobKills);
            jumps += nzi(s.jumps);
            deaths += s.deaths.size();
            // Active days are the distinct local dates on which sessions started, so a session
            // that runs past midnight counts only toward its start day.
            days.add(Instant.ofEpochMilli(s.startedAt).atZone(ZoneId.systemDefault()).toLocalDate());
            // The strict comparison keeps the earlier of two equally long sessions as the best
            // one.
            if (best == null || ms > bestDuration(best)) {
                best = s;
            }
        }

        // "LLLL" gives the standalone month name in the default locale, and capitalize upper-cases
        // only its first character.
        String monthName = month.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()));
        drawHeader(g, tr("chronicle.card.month_kicker"), worldLabel + " · " + capitalize(monthName));
        drawHero(g, WelcomeBack.formatDuration(totalMs), monthSessions.size() + " " + tr("chronicle.card.sessions_word"));

        String[][] rows = {
                {tr("chronicle.card.blocks"), String.format("%,d", blocks), tr("chronicle.card.distance"), WelcomeBack.formatDistance(distanceCm)},
                {tr("chronicle.card.kills"), String.valueOf(kills), tr("chronicle.card.jumps"), String.valueOf(jumps)},
                {tr("chronicle.card.deaths"), String.valueOf(deaths), tr("chronicle.card.days"), String.valueOf(days.size())},
                {tr("chronicle.card.best"), best != null ? WelcomeBack.formatDuration(bestDuration(best)) : "-", "", ""}
        };
        drawStatGrid(g, rows);
        drawFooter(g);

        g.dispose();
        // YearMonth's toString yields year-month, so each month gets its own base name.
        return write(image, "wrapped_" + month);
    }

    private static long bestDuration(SessionRecord s) {
        return Math.max(0L, (s.endedAt != null ? s.endedAt : s.startedAt) - s.startedAt);
    }

    /**
     * TYPE_INT_RGB has no alpha channel, so the background fill makes the whole PNG opaque.
     */
    private static BufferedImage baseCanvas() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.dispose();
        return image;
    }

    /**
     * The header band runs from y 36 to 110, with a 6-pixel accent stripe on its left edge. The
     * kicker and subtitle baselines sit inside the band at 64 and 94.
     */
    private static void drawHeader(Graphics2D g, String kicker, String subtitle) {
        g.setColor(PANEL);
        g.fillRect(MARGIN, 36, WIDTH - MARGIN * 2, 74);
        g.setColor(ACCENT);
        g.fillRect(MARGIN, 36, 6, 74);

        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.setColor(ACCENT);
        g.drawString(kicker, MARGIN + 24, 64);

        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 19));
        g.setColor(MUTED);
        g.drawString(subtitle, MARGIN + 24, 94);
    }

    /**
     * Both lines are centered by measuring them with the current font's metrics. The hero baseline
     * is at 250 and the caption at 284.
     */
    private static void drawHero(Graphics2D g, String value, String caption) {
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 76));
        g.setColor(TEXT);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(value, (WIDTH - fm.stringWidth(value)) / 2, 250);

        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        g.setColor(MUTED);
        fm = g.getFontMetrics();
        g.drawString(caption, (WIDTH - fm.stringWidth(caption)) / 2, 284);
    }

    /**
     * Rows start at baseline 330 and step 46 pixels, so four rows land at 330, 376, 422 and 468.
     * Left values right-align at WIDTH/2+12 = 452, which gives them 400 px. The right column spans
     * 492 to 828, which gives 336 px.
     */
    private static void drawStatGrid(Graphics2D g, String[][] rows) {
        int y = 330;
        int colRight = WIDTH / 2 + 12;
        int col2X = WIDTH / 2 + 52;
        int col2Right = WIDTH - MARGIN;
        g.setColor(LINE);
        g.fillRect(MARGIN, y - 24, WIDTH - MARGIN * 2, 1);
        for (String[] row : rows) {
            pair(g, row[0], row[1], MARGIN, colRight - MARGIN, y);
            if (!row[2].isEmpty()) {
                pair(g, row[2], row[3], col2X, col2Right - col2X, y);
            }
            y += 46;
        }
    }

    /**
     * The label is left-aligned at x, and the value is right-aligned to x + maxWidth after
     * clipping.
     */
    private static void pair(Graphics2D g, String label, String value, int x, int maxWidth, int y) {
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        g.setColor(MUTED);
        g.drawString(label, x, y);

        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 19));
        g.setColor(TEXT);
        FontMetrics fm = g.getFontMetrics();
        String clipped = value;
        // Each pass drops the last two characters and appends "…". After the first pass that
        // removes the previous ellipsis plus one real character, so "abcdef" becomes "abcd…", then
        // "abc…". A value of length 1 is never clipped further.
        while (fm.stringWidth(clipped) > maxWidth && clipped.length() > 1) {
            clipped = clipped.substring(0, clipped.length() - 2) + "…";
        }
        g.drawString(clipped, x + maxWidth - fm.stringWidth(clipped), y);
    }

    /**
     * The divider sits at y 502 and the text baseline at 526. The right-hand date is today's date,
     * not the session date.
     */
    private static void drawFooter(Graphics2D g) {
        g.setColor(LINE);
        g.fillRect(MARGIN, HEIGHT - 58, WIDTH - MARGIN * 2, 1);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
        g.setColor(MUTED);
        g.drawString(tr("chronicle.card.footer"), MARGIN, HEIGHT - 34);
        String day = DAY_FORMAT.format(LocalDate.now());
        FontMetrics fm = g.getFontMetrics();
        g.drawString(day, WIDTH - MARGIN - fm.stringWidth(day), HEIGHT - 34);
    }

    /**
     * The directory is created on demand. If baseName.png exists, baseName_2.png, baseName_3.png
     * and so on are tried until one is free, and the chosen path is returned.
     */
    private static Path write(BufferedImage image, String baseName) throws IOException {
        Path dir = FabricLoader.getInstance().getGameDir().resolve("screenshots").resolve("chronicle");
        Files.createDirectories(dir);
        Path file = dir.resolve(baseName + ".png");
        int suffix = 2;
        while (Files.exists(file)) {
            file = dir.resolve(baseName + "_" + suffix++ + ".png");
        }
        ImageIO.write(image, "png", file.toFile());
        return file;
    }

    /**
     * The translation is resolved with the client's current language at render time.
     */
    private static String tr(String key) {
        return Component.translatable(key).getString();
    }

    /**
     * nz and nzi map null counters to zero so that older or partial records still render.
     */
    private static long nz(Long value) {
        return value == null ? 0L : value;
    }

    private static int nzi(Integer value) {
        return value == null ? 0 : value;
    }

    private static String capitalize(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        return Character.toUpperCase(input.charAt(0)) + input.substring(1);
    }
}
