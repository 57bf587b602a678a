/*
 * Shared ARGB palette and small drawing and formatting helpers for the journal GUI screens.
 */
package com.bratedex.client;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class JournalWidgets {
    public static final int BACKGROUND = 0xF1111418;
    public static final int PANEL = 0xE91B2025;
    public static final int PANEL_ALT = 0xE5252B31;
    public static final int LINE = 0xFF343B42;
    public static final int GOLD = 0xFFFFB52E;
    public static final int GOLD_DIM = 0xFFB57B1F;
    public static final int TEXT = 0xFFF2F0EA;
    public static final int MUTED = 0xFF9FA6AC;
    public static final int TEAL = 0xFF6AD5C0;
    public static final int DANGER = 0xFFE27D72;

    private JournalWidgets() {
    }

    /**
     * Fills the panel and then draws a one-pixel LINE strip along its top edge.
     */
    public static void panel(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        graphics.fill(left, top, right, bottom, PANEL);
        graphics.fill(left, top, right, top + 1, LINE);
    }

    /**
     * A fixed 46-pixel-high tile with a 3-pixel accent bar on the left, the muted label at y+10
     * and the value at y+26.
     */
    public static void statTile(GuiGraphicsExtractor graphics, Font font, int x, int y, int width,
                                String label, String value, int accent) {
        graphics.fill(x, y, x + width, y + 46, PANEL_ALT);
        graphics.fill(x, y, x + 3, y + 46, accent);
        graphics.text(font, Component.literal(label), x + 10, y + 10, MUTED);
        graphics.text(font, Component.literal(value), x + 10, y + 26, TEXT);
    }

    /**
     * Locale.ROOT keeps comma grouping whatever the client language is, so 1234567 becomes
     * "1,234,567".
     */
    public static String number(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }

    /**
     * Returns "" for null or blank input and strips the value before measuring it. With max 10,
     * "Hello wonderful" becomes "Hello won..." (9 characters plus "..."). Math.max keeps at least
     * one character when max is 1 or less.
     */
    public static String truncate(String value, int max) {
        if (value == null || value.isBlank()) {
            return "";
        }
        String trimmed = value.strip();
        return trimmed.length() <= max ? trimmed : trimmed.substring(0, Math.max(1, max - 1)) + "...";
    }
}
