/*
 * Draws journal decorations using only filled rectangles: bitmap stickers, horizontal dividers,
 * frames around a rectangle, and freehand doodles given as point lists. Callers pass colours as
 * RGB, and the alpha byte is added here; a lighter highlight tone is derived by moving each
 * channel toward white. Stickers and doodles shift and scale the pose around their drawing and
 * restore it afterwards, so their coordinates are unscaled local units. Dividers and frames draw
 * in screen pixels, and dividers apply scale only to their height.
 */
package com.bratedex.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Draws the entry decorations: stickers, dividers, frames and doodles, all
 * rendered as filled pixels starting at the given top-left point (y-down).
 */
public final class JournalDecor {
    public static final int STICKER_SIZE = 16;
    public static final int DIVIDER_H = 9;
    /**
     * Matches the eight bitmaps in STICKERS, but drawSticker bounds-checks against the array
     * length, not this constant.
     */
    public static final int STICKER_COUNT = 8;
    /**
     * drawDivider handles styles 0 to 4, and any other index falls through to style 0.
     */
    public static final int DIVIDER_COUNT = 5;

    // ---------------- doodle break sentinel ----------------
    public static final int BREAK = Integer.MIN_VALUE;
    /**
     * A point is a pen break if it is null or either coordinate equals BREAK. Non-null points need
     * at least two elements.
     */
    private static boolean isBreak(int[] p) { return p == null || p[0] == BREAK || p[1] == BREAK; }

    // 16x16 sticker bitmaps: '#' = outline (color), 'o' = highlight (lighter).
    private static final String[][] STICKERS = {
        {
            "......##........",
            ".....#oo#.......",
            "..##.#oo#.##....",
            ".#oo##oo##oo#...",
            ".#oo#oooo#oo#...",
            "..##oooooo##....",
            ".#oo#oooo#oo#...",
            ".#oo##oo##oo#...",
            "..##.#oo#.##....",
            ".....#oo#.......",
            "......##........",
            ".......#........",
            "......#.#.......",
            ".....#...#......",
            "................",
            "................"
        },
        { // 1 heart
            "................",
            "..###....###....",
            ".#ooo#..#ooo#...",
            "#ooooo##ooooo#..",
            "#ooooooooooooo#.",
            "#ooooooooooooo#.",
            ".#ooooooooooo#..",
            "..#ooooooooo#...",
            "...#ooooooo#....",
            "....#ooooo#.....",
            ".....#ooo#......",
            "......#o#.......",
            ".......#........",
            "................",
            "................",
            "................"
        },
        {
            ".......##.......",
            ".......##.......",
            ".......##.......",
            "......####......",
            "......####......",
            "..#####oo#####..",
            ".##oooooooooo##.",
            "..###oooooo###..",
            "....##oooo##....",
            "....##oooo##....",
            "....##o##o##....",
            "....########....",
            "...####..####...",
            "...##......##...",
            "................",
            "................"
        },
        {
            "................",
            "..##.....##.....",
            ".#oo#...#oo#....",
            "#oooo#.#oooo#...",
            "#ooooo#ooooo#...",
            "#oooo#o#oooo#...",
            ".#oo#ooo#oo#....",
            "...##ooo##......",
            "....#ooo#.......",
            "...#ooooo#......",
            "..#oo#o#oo#.....",
            "..#o#.#.#o#.....",
            "...#.....#......",
            "................",
            "................",
            "................"
        },
        {
            "................",
            "....######......",
            "...#oooooo#.....",
            "..#oo####oo#....",
            "..#o#oooo#o#....",
            "..#o#o##o#o#....",
            "..#o#o##o#o#....",
            "..#o#oooo#o#....",
            "..#oo####oo#....",
            "...#oooooo#.....",
            "....######......",
            "...#......#.....",
            "..#........#....",
            "................",
            "................",
            "................"
        },
        {
            "................",
            "................",
            "..###....###....",
            ".#ooo#..#ooo#...",
            "#oooo#oo#oooo#..",
            "#ooo#oooo#ooo#..",
            ".#o#oooooo#o#...",
            "..#oooooooo#....",
            "..#ooo##ooo#....",
            ".#ooo#..#ooo#...",
            ".#oo#....#oo#...",
            ".#o#......#o#...",
            "..#........#....",
            "................",
            "................",
            "................"
        },
        { // 6 crescent moon
            "......####......",
            "....##oooo##....",
            "...#ooo#####....",
            "..#ooo#.........",
            "..#oo#..........",
            ".#ooo#..........",
            ".#ooo#..........",
            ".#ooo#..........",
            ".#ooo#..........",
            "..#oo#..........",
            "..#ooo#.........",
            "...#ooo#####....",
            "....##oooo##....",
            "......####......",
            "................",
            "................"
        },
        { // 7 sun
            ".......##.......",
            ".......##.......",
            "..##...##...##..",
            "..###..##..###..",
            "...##########...",
            "....########....",
            "....##oooo##....",
            "######oooo######",
            "######oooo######",
            "....##oooo##....",
            "....########....",
            "...##########...",
            "..###..##..###..",
            "..##...##...##..",
            ".......##.......",
            ".......##......."
        }
    };

    /** Draws sticker idx with its top-left at (x, y); out-of-range indices fall back to 0. */
    public static void drawSticker(GuiGraphics g, int x, int y, float scale, int idx, int color) {
        if (idx < 0 || idx >= STICKERS.length) idx = 0;
        String[] rows = STICKERS[idx];
        // The highlight moves each channel 45% of the way to white. For example, a red of 100
        // becomes 100 + 155 * 0.45 = 169.75, truncated to 169.
        int hi = lighten(color, 0.45f);
        // The pose is saved, moved to (x, y) and scaled, so bitmap cell (c, r) becomes a one-unit
        // square at that local position. The restore after the loops must stay paired with this
        // save.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        for (int r = 0; r < rows.length; r++) {
            String row = rows[r];
            for (int c = 0; c < row.length(); c++) {
                char ch = row.charAt(c);
                // OR-ing in the full alpha byte makes every drawn cell opaque. Any character other
                // than '#' or 'o' leaves its cell empty.
                if (ch == '#') g.m_280509_(c, r, c + 1, r + 1, 0xFF000000 | color);
                else if (ch == 'o') g.m_280509_(c, r, c + 1, r + 1, 0xFF000000 | hi);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** Draws a divider style index with top-left at (x, y), width w. */
    public static void drawDivider(GuiGraphics g, int x, int y, int w, float scale, int idx, int color) {
        // Only the vertical centre depends on scale: at scale 2, dh is 18 and mid is y + 9, while
        // widths and thicknesses stay in screen pixels.
        int dh = (int) (DIVIDER_H * scale);
        int mid = y + dh / 2;
        int c = 0xFF000000 | color;
        int hi = 0xFF000000 | lighten(color, 0.4f);
        switch (idx) {
            case 1: // double line
                g.m_280509_(x, mid - 2, x + w, mid - 1, c);
                g.m_280509_(x, mid + 1, x + w, mid + 2, c);
                break;
            case 2: // dashed thick
                // Dashes 3 pixels wide start every 6 pixels from x, each 2 pixels tall around mid.
                for (int i = 0; i < w; i += 6) g.m_280509_(x + i, mid - 1, x + i + 3, mid + 1, c);
                break;
            case 3: { // ornament line
                // The line stops 5 pixels either side of the centre to leave room for the
                // ornament. With w = 100, the halves cover x to x + 45 and x + 55 to x + 100.
                g.m_280509_(x, mid, x + w / 2 - 5, mid + 1, c);
                g.m_280509_(x + w / 2 + 5, mid, x + w, mid + 1, c);
                int cxp = x + w / 2;
                g.m_280509_(cxp - 1, mid - 3, cxp + 2, mid + 4, hi);
                g.m_280509_(cxp, mid - 4, cxp + 1, mid + 5, c);
                break;
            }
            case 4: // line with alternating ticks
                g.m_280509_(x, mid, x + w, mid + 1, c);
                // Ticks start 8 pixels in and repeat every 12 while i < w - 8. Each step draws a
                // 3-pixel tick above the line and another below it, 4 pixels further right. A w of
                // 16 or less therefore gives no ticks.
                for (int i = 8; i < w - 8; i += 12) {
                    g.m_280509_(x + i, mid - 3, x + i + 1, mid, hi);
                    g.m_280509_(x + i + 4, mid + 1, x + i + 5, mid + 4, hi);
                }
                break;
            default: // 0 single solid
                g.m_280509_(x, mid, x + w, mid + 1, c);
        }
    }

    /** Draws an entry frame style around the rect (x, y, w, h); style 0 draws nothing. */
    public static void drawFrame(GuiGraphics g, int x, int y, int w, int h, int idx, int color) {
        if (idx == 0) return;
        // Frames keep only the colour's RGB and apply fixed alpha bytes, so the outline is partly
        // transparent and the highlight more so.
        int c = 0xCC000000 | (color & 0xFFFFFF);
        int hi = 0x88000000 | (lighten(color, 0.4f) & 0xFFFFFF);
        switch (idx) {
            case 2: // double
                rect(g, x, y, w, h, c);
                rect(g, x + 2, y + 2, w - 4, h - 4, hi);
                break;
            case 3: // dashed
                for (int i = 0; i < w; i += 5) {
                    // Dash ends are clamped with Math.min so no 3-pixel segment runs past the
                    // rectangle's edge.
                    g.m_280509_(x + i, y, x + Math.min(i + 3, w), y + 1, c);
                    g.m_280509_(x + i, y + h - 1, x + Math.min(i + 3, w), y + h, c);
                }
                for (int i = 0; i < h; i += 5) {
                    g.m_280509_(x, y + i, x + 1, y + Math.min(i + 3, h), c);
                    g.m_280509_(x + w - 1, y + i, x + w, y + Math.min(i + 3, h), c);
                }
                break;
            case 4: { // corner brackets
                // Each corner gets two 6-pixel arms, so on rectangles narrower than 12 pixels,
                // opposite arms overlap.
                int len = 6;
                g.m_280509_(x, y, x + len, y + 1, c);
                g.m_280509_(x, y, x + 1, y + len, c);
                g.m_280509_(x + w - len, y, x + w, y + 1, c);
                g.m_280509_(x + w - 1, y, x + w, y + len, c);
                g.m_280509_(x, y + h - 1, x + len, y + h, c);
                g.m_280509_(x, y + h - len, x + 1, y + h, c);
                g.m_280509_(x + w - len, y + h - 1, x + w, y + h, c);
                g.m_280509_(x + w - 1, y + h - len, x + w, y + h, c);
                break;
            }
            case 5: { // polaroid: light border with a wider bottom, then an outline
                // The mount lies outside the rect: 2 pixels on the top and sides and 8 below,
                // spanning (x - 2, y - 2) to (x + w + 2, y + h + 8). The outline then traces that
                // larger box, which is why its height is h + 10.
                int pol = 0xFF000000 | lighten(color, 0.7f);
                g.m_280509_(x - 2, y - 2, x + w + 2, y, pol);
                g.m_280509_(x - 2, y, x, y + h + 8, pol);
                g.m_280509_(x + w, y, x + w + 2, y + h + 8, pol);
                g.m_280509_(x - 2, y + h, x + w + 2, y + h + 8, pol);
                rect(g, x - 2, y - 2, w + 4, h + 10, c);
                break;
            }
            default: // 1: solid ring
                rect(g, x, y, w, h, c);
        }
    }

    /** A 1px rectangle outline. */
    private static void rect(GuiGraphics g, int x, int y, int w, int h, int c) {
        // Each side is a 1-pixel strip inside the box, so the outline covers x to x + w - 1 and y
        // to y + h - 1, with the corners filled twice.
        g.m_280509_(x, y, x + w, y + 1, c);
        g.m_280509_(x, y + h - 1, x + w, y + h, c);
        g.m_280509_(x, y, x + 1, y + h, c);
        g.m_280509_(x + w - 1, y, x + w, y + h, c);
    }

    /**
     * Draws a doodle: a list of [x,y] points connected by thick lines, with
     * BREAK points lifting the pen, rendered with top-left at (x,y). Cheap
     * fill-based rasterization (no line lib).
     */
    public static void drawDoodle(GuiGraphics g, int x, int y, float scale, List<int[]> pts, int color) {
        if (pts == null || pts.size() < 2) return;
        int c = 0xFF000000 | color;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        // Only consecutive points are joined, and any segment touching a break point is skipped. A
        // BREAK between two strokes separates them, and a single point between two breaks draws
        // nothing.
        for (int i = 0; i < pts.size() - 1; i++) {
            int[] a = pts.get(i), b = pts.get(i + 1);
            if (isBreak(a) || isBreak(b)) continue; // pen lifted here
            drawLine(g, a[0], a[1], b[0], b[1], c);
        }
        g.m_280168_().m_85849_();
    }

    /**
     * A Bresenham walk where err tracks the balance between x and y progress. Each step moves x, y
     * or both by one toward the end and stamps a 2x2 square. For example, (0,0) to (3,1) starts
     * with err 2 and visits (0,0), (1,0), (2,1) and (3,1).
     */
    private static void drawLine(GuiGraphics g, int x0, int y0, int x1, int y1, int c) {
        int dx = Math.abs(x1 - x0), dy = Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
        int err = dx - dy;
        while (true) {
            g.m_280509_(x0, y0, x0 + 2, y0 + 2, c); // thick 2px dot
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 > -dy) { err -= dy; x0 += sx; }
            if (e2 < dx) { err += dx; y0 += sy; }
        }
    }

    /** Bounding box width/height of a doodle, at least 20. */
    public static int doodleW(List<int[]> pts) {
        int mx = 20;
        // Adds 2 to the largest x so the 2-pixel stamp at that point is covered. Break points and
        // a null list are ignored.
        if (pts != null) for (int[] p : pts) if (!isBreak(p) && p[0] + 2 > mx) mx = p[0] + 2;
        return mx;
    }
    /**
     * Applies the doodleW rule to y. Neither helper applies the scale that drawDoodle uses.
     */
    public static int doodleH(List<int[]> pts) {
        int mx = 20;
        if (pts != null) for (int[] p : pts) if (!isBreak(p) && p[1] + 2 > mx) mx = p[1] + 2;
        return mx;
    }

    /**
     * Each channel moves toward 255 by the fraction amt, truncated; amt 0 keeps the colour and 1
     * gives white. Any alpha byte in rgb is dropped.
     */
    private static int lighten(int rgb, float amt) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        r = (int) (r + (255 - r) * amt);
        g = (int) (g + (255 - g) * amt);
        b = (int) (b + (255 - b) * amt);
        return (r << 16) | (g << 8) | b;
    }
}
