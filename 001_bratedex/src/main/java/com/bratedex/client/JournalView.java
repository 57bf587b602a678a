/*
 * Renders one journal day on a parchment page and turns mouse input into local edits of the day's
 * journal blocks, which are then sent to the server as JournalBlockPacket operations. The host
 * screen calls init, then setDayBounds and the day-navigation methods, forwards render and mouse
 * events, and polls consumeEditRequest after clicks. mouseClicked decides which gesture starts and
 * records its start values in fields. mouseDragged changes the matching JournalBlock inside the
 * shared ChronicleData directly, so the next render already shows the change. mouseReleased sends
 * the finished result as a move, add or merge packet and clears the gesture flags.
 */
package com.bratedex.client;

import com.bratedex.data.ChronicleData;
import com.bratedex.data.JournalBlock;
import com.bratedex.net.JournalBlockPacket;
import com.bratedex.net.Net;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

/**
 * A per-day view of the journal. It renders the current journal day and handles
 * selecting, LMB-drag positioning, corner-drag scaling, width resizing, rotating,
 * doodle drawing and marquee grouping of doodles.
 *
 * It owns no widgets itself — the host screen forwards mouse events and
 * draws its own nav buttons by reading {@link #getDay()}. All edits are sent to
 * the server via {@link JournalBlockPacket}.
 */
public class JournalView {

    // ===== viewport (set in init) =====
    private int vx, vy, vw, vh;   // screen rect of the page
    /**
     * Derived in init as the viewport width minus 12, which is PAD on each side; drag and
     * width-resize clamps keep blocks within it.
     */
    private int canvasW;          // logical canvas width

    /** Fixed logical canvas height in pixels. */
    private static final int CANVAS_H = 450;
    /**
     * Inset in logical pixels: it offsets blocks from the page's left edge and pads text inside a
     * text block on every side.
     */
    private static final int PAD = 6;             // px inside a block
    private static final int MIN_BLOCK_W = 50;
    private static final int INK_TITLE = 0x7A3B2A;
    private static final int INK_BODY = 0x4A3825;
    private static final int BLOCK_BG = 0x18000000;
    private static final int BLOCK_BG_SEL = 0x2A000000;
    private static final int BLOCK_BORDER = 0x40000000;
    private static final int BLOCK_BORDER_SEL = 0xAA7A3B2A;
    private static final int HANDLE_COLOR = 0xCC7A3B2A;
    private static final int EDGE_HANDLE_COLOR = 0xCC2A6A8A;
    private static final int ROTATE_HANDLE_COLOR = 0xCC3A8A4A;

    // ===== state =====
    private int day = 1, minDay = 1, maxDay = 1;
    /**
     * Vertical scroll offset in screen pixels; it is subtracted from each block's y when
     * converting canvas to screen coordinates, and is kept between 0 and contentBottom minus vh.
     */
    private int scrollY = 0;

    /**
     * Id of the selected block, compared against JournalBlock.id; it is cleared on day change, on
     * a click on empty page, and after a marquee merge.
     */
    private String selectedId = null;
    private boolean dragging = false, resizing = false;
    private boolean widthResizing = false, widthVertical = false;
    /**
     * Start values recorded by mouseClicked; mouseDragged computes each edit from these rather
     * than from the previous drag event, so rounding errors do not add up over a drag.
     */
    private double dragStartMouseY;
    private double dragOffX, dragOffY;          // offset from block top-left
    private int dragStartW;
    private float dragStartScale;
    private double dragStartMouseX;
    /**
     * True when the top-left scale handle is dragged; the bottom-right corner then stays fixed,
     * otherwise the top-left corner does.
     */
    private boolean resizeTopLeft = false;
    private int dragStartBlockX, dragStartBlockY;
    private boolean rotating = false;
    private float dragStartRotation;
    /**
     * Screen-space centre of the block being rotated, fixed at press time, so the angle is
     * measured about a point that does not move while the rotation changes.
     */
    private double rotCenterX, rotCenterY;

    // doodle drawing state
    private boolean doodleMode = false;
    private int doodleColor = 0x7A3B2A;
    /**
     * Points of the stroke in progress, each stored relative to the press point (doodleMinX,
     * doodleMinY), so the first entry is always {0, 0}.
     */
    private final List<int[]> currentDoodle = new ArrayList<>();
    /**
     * Screen position of the mouse press that started the stroke; the preview and the final canvas
     * position both add the relative points to it.
     */
    private int doodleMinX, doodleMinY;
    // select mode (marquee)
    private boolean selectMode = false;
    private boolean marqueeing = false;
    /**
     * Marquee corners in screen coordinates: selX0/selY0 are the press point and selX1/selY1
     * follow the drag, so they can be in any order until min/max are taken.
     */
    private double selX0, selY0, selX1, selY1;

    // edit request produced by a right-click; host consumes it to open a dialog
    private JournalBlock editRequest = null;

    // hint that teaches the right-click-to-edit gesture (toggleable)
    private boolean showHint = true;

    /**
     * Must run before render or any input method, since every screen-to-canvas conversion uses
     * these fields. Example: w = 300 gives canvasW = 288.
     */
    public void init(int x, int y, int w, int h) {
        this.vx = x; this.vy = y; this.vw = w; this.vh = h;
        this.canvasW = w - 12;
    }

    // ===== day nav API =====
    public int getDay() { return day; }

    /**
     * Clamps in order: minDay at least 1, maxDay at least minDay, then day into the range.
     * Example: min 0, max -3 gives minDay 1, maxDay 1 and day 1.
     */
    public void setDayBounds(int min, int max) {
        this.minDay = Math.max(1, min);
        this.maxDay = Math.max(minDay, max);
        this.day = Math.min(Math.max(day, minDay), maxDay);
    }

    /**
     * Scroll is reset because the new day's content can be shorter than the old scroll offset.
     */
    public void gotoLatest() { this.day = maxDay; scrollY = 0; }

    /** Consume a pending right-click edit request, if any. */
    public JournalBlock consumeEditRequest() { JournalBlock r = editRequest; editRequest = null; return r; }

    public boolean canPrev() { return day > minDay; }
    public boolean canNext() { return day < maxDay; }

    /**
     * Day changes reset scroll and selection, because both refer to the blocks of the previous
     * day; false means already at the bound.
     */
    public boolean prevDay() {
        if (day > minDay) { day--; scrollY = 0; selectedId = null; return true; }
        return false;
    }

    public boolean nextDay() {
        if (day < maxDay) { day++; scrollY = 0; selectedId = null; return true; }
        return false;
    }

    /** Editing is allowed on any day. */
    public boolean isCurrentDayEditable() { return true; }

    // ===== doodle drawing =====
    public boolean isDoodleMode() { return doodleMode; }
    /**
     * Doodle and select mode exclude each other: turning one on turns the other off, and any
     * half-drawn stroke is dropped.
     */
    public void setDoodleMode(boolean on) { this.doodleMode = on; currentDoodle.clear(); if (on) setSelectMode(false); }
    public void setDoodleColor(int c) { this.doodleColor = c; }
    public boolean isSelectMode() { return selectMode; }
    public void setSelectMode(boolean on) { this.selectMode = on; this.marqueeing = false; if (on) { this.doodleMode = false; currentDoodle.clear(); } }

    /** Map a screen point into a block's unrotated frame (inverse of the render rotation). */
    private double[] toLocal(double mx, double my, double cx, double cy, float rotDeg) {
        // Near-zero angles return the point unchanged, matching render, which also skips rotation
        // below 0.01 degrees.
        if (Math.abs(rotDeg) < 0.01f) return new double[]{mx, my};
        // Rotates by the negative angle about (cx, cy). Example: rotDeg 90, point (cx+10, cy): cos
        // is 0, sin is -1, so the result is (cx, cy-10).
        double rad = Math.toRadians(-rotDeg);
        double dx = mx - cx, dy = my - cy;
        return new double[]{ cx + dx * Math.cos(rad) - dy * Math.sin(rad),
                             cy + dx * Math.sin(rad) + dy * Math.cos(rad) };
    }

    /**
     * New stickers go near the top-left of the visible area, scrollY + 8, so they appear on screen
     * whatever the scroll position.
     */
    public void placeSticker(int stickerIdx, int color) {
        int[] pl = topLeftPlacement();
        Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_ADD, "", day, JournalBlock.KIND_STICKER,
                "", "", pl[0], pl[1], JournalDecor.STICKER_SIZE, 1f, 0f, false, 0x7A3B2A, 0, stickerIdx, color, null));
    }

    public void placeDivider(int dividerIdx, int color) {
        int[] pl = topLeftPlacement();
        // The divider's width fills the canvas less the block padding on both sides and an 8-pixel
        // margin.
        Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_ADD, "", day, JournalBlock.KIND_DIVIDER,
                "", "", pl[0], pl[1], canvasW - 2 * PAD - 8, 1f, 0f, false, 0x7A3B2A, 0, dividerIdx, color, null));
    }

    // ===== helpers =====
    private int[] topLeftPlacement() { return new int[]{8, scrollY + 8}; }

    /**
     * Keeps the order of data.journalBlocks; render draws in this order and hit testing walks it
     * backwards, so later blocks are on top in both.
     */
    private List<JournalBlock> blocksForDay(ChronicleData data, int day) {
        List<JournalBlock> out = new ArrayList<>();
        for (JournalBlock b : data.journalBlocks) if (b.day == day) out.add(b);
        return out;
    }

    /** How many text lines a block needs to wrap at its width. */
    private int blockLines(Font font, JournalBlock b) {
        // Wrapping uses width minus PAD, the same wrap width render uses, so the computed height
        // matches the drawn text. Empty or null title and body count as no lines.
        int lines = 0;
        int wrapW = b.width - PAD;
        // The title is measured bold, as render draws it.
        if (b.title != null && !b.title.isEmpty()) lines += font.m_92923_(Component.m_237113_(b.title).m_130938_(s -> s.m_131136_(true)), wrapW).size();
        if (b.body != null && !b.body.isEmpty()) lines += font.m_92923_(Component.m_237113_(b.body), wrapW).size();
        // At least one line, so a text block with neither title nor body still has a clickable
        // height.
        return Math.max(1, lines);
    }

    private static final int LINE_H = 10;
    /**
     * Block y is measured from below this header, so canvas y = 0 is HEADER_H pixels below the top
     * of the viewport.
     */
    private static final int HEADER_H = 22;          // px the day label occupies at top

    /**
     * Visible width in screen pixels: each kind's logical width times its scale. Example: a text
     * block 120 wide at scale 1.5 is 180 pixels.
     */
    private int blockW(JournalBlock b) {
        if (b.kind == JournalBlock.KIND_STICKER) return (int) (JournalDecor.STICKER_SIZE * b.scale);
        if (b.kind == JournalBlock.KIND_DOODLE) {
            return (int) (JournalDecor.doodleW(b.doodlePoints) * b.scale);
        }
        // Dividers and text blocks both use the stored width.
        return (int) (b.width * b.scale);
    }

    private int blockLogicalHeight(Font font, JournalBlock b) {
        if (b.kind == JournalBlock.KIND_STICKER) return JournalDecor.STICKER_SIZE;
        if (b.kind == JournalBlock.KIND_DIVIDER) return JournalDecor.DIVIDER_H;
        if (b.kind == JournalBlock.KIND_DOODLE) return JournalDecor.doodleH(b.doodlePoints);
        // The 4-pixel gap is added only when both title and body are present, matching the ty += 4
        // in render after the title.
        int titleGap = (b.title != null && !b.title.isEmpty() && b.body != null && !b.body.isEmpty()) ? 4 : 0;
        return blockLines(font, b) * LINE_H + titleGap + PAD * 2;
    }

    /**
     * Example: a text block with one title line and three body lines is 4 × 10 + 4 + 2 × 6 = 56
     * logical, 84 pixels at scale 1.5.
     */
    private int blockHeight(Font font, JournalBlock b) { return (int) (blockLogicalHeight(font, b) * b.scale); }

    // ===== render =====
    public void render(GuiGraphics g, Font font, ChronicleData data, int mouseX, int mouseY) {
        // page background (vertical parchment gradient)
        for (int row = 0; row < vh; row++) {
            // Each row blends linearly from the top colour to the bottom colour. Example: halfway
            // down, red is 0xEE + (0xD6 − 0xEE) × 0.5 = 0xE2.
            float t = (float) row / vh;
            int r = (int) (0xEE + (0xD6 - 0xEE) * t);
            int gg = (int) (0xE2 + (0xC4 - 0xE2) * t);
            int b = (int) (0xBE + (0x9A - 0xBE) * t);
            g.m_280509_(vx, vy + row, vx + vw, vy + row + 1, 0xFF000000 | (r << 16) | (gg << 8) | b);
        }
        // clip blocks to the area below the day header
        g.m_280588_(vx, vy + HEADER_H, vx + vw, vy + vh);

        // blocks for this day
        List<JournalBlock> blocks = blocksForDay(data, day);
        // Each block's screen position comes from the same formula used in mouseClicked,
        // mouseDragged and finalizeMarquee; changing it here without them breaks hit testing.
        for (JournalBlock b : blocks) {
            int sx = vx + PAD + b.x;
            int sy = vy + HEADER_H + b.y - scrollY;
            int bw = blockW(b), bh = blockHeight(font, b);
            // Blocks more than 40 pixels outside the viewport are skipped; the margin leaves room
            // for rotated corners and handles that extend past the block.
            if (sy + bh < vy - 40 || sy > vy + vh + 40) continue;   // coarse off-screen cull
            boolean sel = b.id.equals(selectedId);
            boolean rotated = Math.abs(b.rotation) > 0.01f;
            // rotation pivot = the block's centre (keeps cursor mapping exact)
            g.m_280168_().m_85836_();
            if (rotated) {
                // Pivoting on the centre is what toLocal inverts in mouseClicked, so clicks inside
                // a rotated block still land in its unrotated rectangle.
                float cxr = sx + bw / 2f, cyr = sy + bh / 2f;
                g.m_280168_().m_252880_(cxr, cyr, 0);
                g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(b.rotation));
                g.m_280168_().m_252880_(-cxr, -cyr, 0);
            }
            switch (b.kind) {
                case JournalBlock.KIND_STICKER -> JournalDecor.drawSticker(g, sx, sy, b.scale, b.sticker, b.color);
                case JournalBlock.KIND_DIVIDER -> JournalDecor.drawDivider(g, sx, sy, bw, b.scale, b.sticker, b.color);
                case JournalBlock.KIND_DOODLE -> JournalDecor.drawDoodle(g, sx, sy, b.scale, b.doodlePoints, b.color);
                default -> {
                    if (!b.hideOverlay)
                        g.m_280509_(sx - 2, sy - 2, sx + bw + 2, sy + bh - 2, sel ? BLOCK_BG_SEL : BLOCK_BG);
                    JournalDecor.drawFrame(g, sx - 2, sy - 2, bw + 4, bh, b.frame, b.titleColor);
                    // Wrap width is in logical units, because the text is scaled by b.scale
                    // afterwards; this keeps line breaks the same at every scale.
                    int wrapW = b.width - PAD;
                    // scale text (b.scale) about the text origin
                    g.m_280168_().m_85836_();
                    // The padding offset is multiplied by the scale so it stays in proportion to
                    // the scaled text.
                    g.m_280168_().m_252880_(sx + PAD * b.scale, sy + PAD * b.scale, 0);
                    g.m_280168_().m_85841_(b.scale, b.scale, 1f);
                    int ty = 0;
                    if (b.title != null && !b.title.isEmpty()) {
                        MutableComponent tc = Component.m_237113_(b.title)
                                .m_130938_(s -> s.m_131136_(true));
                        for (FormattedCharSequence seq : font.m_92923_(tc, wrapW)) {
                            g.m_280649_(font, seq, 0, ty, b.titleColor, false);
                            ty += LINE_H;
                        }
                        // Gap after the title, counted as titleGap in blockLogicalHeight.
                        ty += 4;
                    }
                    if (b.body != null && !b.body.isEmpty()) {
                        for (FormattedCharSequence line : font.m_92923_(Component.m_237113_(b.body), wrapW)) {
                            g.m_280649_(font, line, 0, ty, INK_BODY, false);
                            ty += LINE_H;
                        }
                    }
                    g.m_280168_().m_85849_();
                }
            }
            // Four one-pixel lines around the block, drawn in the same rotated frame so the
            // outline turns with the block.
            if (sel) { // selection outline
                g.m_280509_(sx - 3, sy - 3, sx + bw + 3, sy - 2, BLOCK_BORDER_SEL);
                g.m_280509_(sx - 3, sy + bh - 2, sx + bw + 3, sy + bh - 1, BLOCK_BORDER_SEL);
                g.m_280509_(sx - 3, sy - 3, sx - 2, sy + bh - 1, BLOCK_BORDER_SEL);
                g.m_280509_(sx + bw + 2, sy - 3, sx + bw + 3, sy + bh - 1, BLOCK_BORDER_SEL);
            }
            // The handle positions drawn here match the hit boxes in mouseClicked: scale handles
            // at top-left and bottom-right, a width handle at mid-right for text blocks only, and
            // a rotate handle at top-right.
            if (sel && isCurrentDayEditable()) { // resize/rotate handles
                g.m_280509_(sx - 3, sy - 3, sx + 2, sy + 2, HANDLE_COLOR);                       // TL scale
                g.m_280509_(sx + bw - 2, sy + bh - 2, sx + bw + 3, sy + bh + 3, HANDLE_COLOR);   // BR scale
                if (b.kind == JournalBlock.KIND_TEXT) {                             // width handle
                    // Vertical centre of the right edge, where mouseClicked checks for a
                    // width-resize press.
                    int eh = sy + bh / 2;
                    g.m_280509_(sx + bw - 1, eh - 3, sx + bw + 3, eh + 3, EDGE_HANDLE_COLOR);
                }
                int ehx = sx + bw + 2, ehy = sy - 3;                                // rotate handle (TR)
                g.m_280509_(ehx - 2, ehy - 2, ehx + 3, ehy + 3, ROTATE_HANDLE_COLOR);
                g.m_280509_(ehx - 1, ehy - 1, ehx + 2, ehy + 2, 0xFFEAD9AE);
            }
            g.m_280168_().m_85849_();
        }

        // Clipping ends here, so the marquee, scrollbar, hint and day header below are not clipped
        // to the area under the header.
        g.m_280618_();

        // select-mode marquee rectangle (screen space)
        if (selectMode && marqueeing) {
            // Corners are sorted so the rectangle is correct whichever direction the marquee was
            // dragged.
            int x0 = (int) Math.min(selX0, selX1), y0 = (int) Math.min(selY0, selY1);
            int x1 = (int) Math.max(selX0, selX1), y1 = (int) Math.max(selY0, selY1);
            g.m_280509_(x0, y0, x1, y1, 0x222A6A8A);
            g.m_280509_(x0, y0, x1, y0 + 1, EDGE_HANDLE_COLOR);
            g.m_280509_(x0, y1 - 1, x1, y1, EDGE_HANDLE_COLOR);
            g.m_280509_(x0, y0, x0 + 1, y1, EDGE_HANDLE_COLOR);
            g.m_280509_(x1 - 1, y0, x1, y1, EDGE_HANDLE_COLOR);
        }

        // doodle preview being drawn (screen space, clipped to the page)
        if (doodleMode && currentDoodle.size() >= 2) {
            g.m_280588_(vx, vy + HEADER_H, vx + vw, vy + vh);
            // Alpha is forced to full so a colour given without alpha still shows.
            int c = 0xFF000000 | (doodleColor & 0xFFFFFF);
            for (int i = 0; i < currentDoodle.size() - 1; i++) {
                int[] a = currentDoodle.get(i), b = currentDoodle.get(i + 1);
                drawThickLine(g, doodleMinX + a[0], doodleMinY + a[1], doodleMinX + b[0], doodleMinY + b[1], c);
            }
            g.m_280618_();
        }

        // scrollbar
        int contentBottom = contentBottom(font, blocks);
        // The scrollbar appears only when content is taller than the viewport; contentBottom never
        // returns less than vh, so maxScroll below is not negative.
        if (contentBottom > vh) {
            int trackH = vh - 8;
            // Thumb height is proportional to the visible fraction, at least 16 pixels. Example:
            // vh 200, contentBottom 400: trackH 192, thumbH 96.
            int thumbH = Math.max(16, (int) ((float) vh / contentBottom * trackH));
            int maxScroll = contentBottom - vh;
            // Continuing the example: maxScroll 200 and scrollY 100 put the thumb 48 pixels below
            // the track top, halfway through its free travel.
            int thumbY = vy + 4 + (maxScroll <= 0 ? 0 : (int) ((float) scrollY / maxScroll * (trackH - thumbH)));
            g.m_280509_(vx + vw - 4, vy + 4, vx + vw - 2, vy + vh - 4, 0x22000000);
            g.m_280509_(vx + vw - 4, thumbY, vx + vw - 2, thumbY + thumbH, 0x667A3B2A);
        }

        // eye toggle for the usage hint (Day 1 only)
        if (day == 1) {
            // Same eye position as the click test in mouseClicked; both must change together.
            int eyeX = vx + vw - 14, eyeY = vy + HEADER_H + 3;
            drawEye(g, eyeX, eyeY, showHint);
            if (showHint) {
                Component hint = Component.m_237115_("chronicle.gui.journal_rmb");
                int hw = font.m_92852_(hint);
                // The hint text ends 4 pixels left of the eye.
                g.m_280614_(font, hint, eyeX - hw - 4, eyeY + 1, 0x556A5A3A, false);
            }
        }
        // big date header (outside the clipped area)
        Component dayLabel = Component.m_237113_("DAY " + day)
                .m_130938_(s -> s.m_131136_(true));
        // The day label is drawn at 1.6× size, so its measured width is scaled too, to centre it.
        float s = 1.6f;
        int dlw = (int) (font.m_92852_(dayLabel) * s);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(vx + (vw - dlw) / 2f, vy + 4, 0);
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280614_(font, dayLabel, 0, 0, INK_TITLE, false);
        g.m_280168_().m_85849_();
        // Underline is 20 pixels wider than the label but at most vw − 40, and is centred like the
        // label.
        int ulW = Math.min(vw - 40, dlw + 20);
        g.m_280509_(vx + (vw - ulW) / 2, vy + HEADER_H - 4, vx + (vw + ulW) / 2, vy + HEADER_H - 3, 0x337A3B2A);
    }

    /** Small open/closed eye toggle for the usage hint. */
    private void drawEye(GuiGraphics g, int x, int y, boolean open) {
        // The eye is drawn within x+1..x+9 and y+3..y+7, inside the 10×9 click box tested in
        // mouseClicked.
        int c = 0x776A5A3A; // subtle ink
        g.m_280509_(x + 2, y + 3, x + 8, y + 4, c);
        g.m_280509_(x + 1, y + 4, x + 9, y + 5, c);
        g.m_280509_(x + 2, y + 5, x + 8, y + 6, c);
        if (open) g.m_280509_(x + 4, y + 4, x + 6, y + 6, 0x996A5A3A);
        else g.m_280509_(x + 1, y + 6, x + 9, y + 7, 0x998A3A2A);
    }

    private int contentBottom(Font font, List<JournalBlock> blocks) {
        // Starting from vh means a short or empty day still reports the full viewport height,
        // which gives a maximum scroll of 0.
        int maxB = vh;
        for (JournalBlock b : blocks) {
            int bot = HEADER_H + b.y + blockHeight(font, b) + 8;
            if (bot > maxB) maxB = bot;
        }
        // The content height is capped at the logical canvas height with the header and margin, so
        // scrolling reaches a block at the canvas bottom but never goes past it.
        return Math.min(maxB, HEADER_H + CANVAS_H + 8);
    }

    // ===== input =====
    /** @return true if the event was consumed by the journal area. */
    public boolean mouseClicked(double mx, double my, int btn, ChronicleData data) {
        // Clicks outside the page are left to the host; any click inside is consumed, even on
        // empty space.
        if (!inViewport(mx, my)) return false;
        Font font = Mc.font();

        // select-mode marquee: start a new rectangle
        if (selectMode && btn == 0) {
            // Gestures are checked in a fixed order: marquee, doodle, hint eye, rotate handle,
            // block handles, block body. An earlier match returns before later ones are tested.
            marqueeing = true; selX0 = selX1 = mx; selY0 = selY1 = my; return true;
        }
        // doodle drawing takes the whole page when on
        if (doodleMode && btn == 0) {
            // A new press starts a new stroke; the press point becomes the origin for all points
            // of the stroke.
            currentDoodle.clear();
            doodleMinX = (int) mx; doodleMinY = (int) my;
            currentDoodle.add(new int[]{0, 0}); return true;
        }

        // hint toggle eye (Day 1)
        if (day == 1) {
            int eyeX = vx + vw - 14, eyeY = vy + HEADER_H + 3;
            // Click box is 10 wide and 9 tall from the eye's top-left corner.
            if (mx >= eyeX && mx <= eyeX + 10 && my >= eyeY && my <= eyeY + 9) {
                showHint = !showHint; return true;
            }
        }

        // the selected block's rotate handle takes priority over overlapping neighbours
        if (selectedId != null) {
            JournalBlock sb = find(data, selectedId);
            if (sb != null) {
                int sx = vx + PAD + sb.x, sy = vy + HEADER_H + sb.y - scrollY;
                int bw = blockW(sb), bh = blockHeight(font, sb);
                // The mouse is moved into the block's unrotated frame, so the rectangle tests
                // below work at any rotation.
                double[] lp = toLocal(mx, my, sx + bw / 2.0, sy + bh / 2.0, sb.rotation);
                int roHx = sx + bw + 2, roHy = sy - 3;
                // The hit box is a few pixels wider than the drawn rotate square on every side.
                // Checking it before the block loop lets it win even when another block is drawn
                // over it.
                if (lp[0] >= roHx - 4 && lp[0] <= roHx + 5
                        && lp[1] >= roHy - 4 && lp[1] <= roHy + 5) {
                    rotating = true; dragStartRotation = sb.rotation;
                    rotCenterX = sx + bw / 2.0; rotCenterY = sy + bh / 2.0;
                    dragStartMouseX = mx; dragStartMouseY = my; return true;
                }
            }
        }

        // topmost block under cursor; handles of the selected block start a resize
        List<JournalBlock> blocks = blocksForDay(data, day);
        boolean editable = isCurrentDayEditable();
        // Walks backwards so the block drawn last, which is on top, is tested first.
        for (int i = blocks.size() - 1; i >= 0; i--) {
            JournalBlock b = blocks.get(i);
            int sx = vx + PAD + b.x, sy = vy + HEADER_H + b.y - scrollY;
            int bw = blockW(b), bh = blockHeight(font, b);
            // Each block is tested in its own unrotated frame, about its own centre.
            double[] lp = toLocal(mx, my, sx + bw / 2.0, sy + bh / 2.0, b.rotation);
            double lmx = lp[0], lmy = lp[1];
            if (editable && b.id.equals(selectedId)) {
                int reHx = sx + bw, reHy = sy + bh / 2;
                // Width handle: text blocks only, a box around the middle of the right edge. It is
                // tested before the bottom-right scale handle, so the width handle wins where the
                // two boxes overlap.
                if (b.kind == JournalBlock.KIND_TEXT && lmx >= reHx - 3 && lmx <= reHx + 4 && lmy >= reHy - 4 && lmy <= reHy + 4) {
                    widthResizing = true; widthVertical = false; resizeTopLeft = false;
                    dragStartW = b.width; dragStartMouseX = mx; dragStartMouseY = my;
                    dragStartBlockX = b.x; return true;
                }
                // Bottom-right scale handle; resizeTopLeft false keeps the top-left corner fixed
                // in mouseDragged.
                if (lmx >= sx + bw - 3 && lmx <= sx + bw + 4 && lmy >= sy + bh - 3 && lmy <= sy + bh + 4) {
                    resizing = true; resizeTopLeft = false; dragStartW = b.width; dragStartScale = b.scale;
                    dragStartMouseX = mx; dragStartBlockX = b.x; dragStartBlockY = b.y; return true;
                }
                // Top-left scale handle; the bottom-right corner becomes the fixed corner.
                if (lmx >= sx - 4 && lmx <= sx + 3 && lmy >= sy - 4 && lmy <= sy + 3) {
                    resizing = true; resizeTopLeft = true; dragStartW = b.width; dragStartScale = b.scale;
                    dragStartMouseX = mx; dragStartBlockX = b.x; dragStartBlockY = b.y; return true;
                }
            }
            // The body hit box has a 2-pixel margin, matching the drawn background that starts 2
            // pixels outside the block.
            if (lmx >= sx - 2 && lmx <= sx + bw + 2 && lmy >= sy - 2 && lmy <= sy + bh + 2) {
                selectedId = b.id;
                // A right click only records an edit request for the host; a left click starts a
                // move. Any other button just selects the block.
                if (btn == 1 && editable) {
                    editRequest = b; // consumed by the host screen
                } else if (editable && btn == 0) {
                    dragging = true;
                    dragOffX = mx - sx; dragOffY = my - sy;
                }
                return true;
            }
        }
        // A click on empty page clears the selection but still returns true, so the host does not
        // handle it as well.
        selectedId = null;   // empty-page click deselects
        return true; // consumed (empty journal area)
    }

    public boolean mouseDragged(double mx, double my, ChronicleData data) {
        // Marquee and doodle dragging are checked before block edits, so a drag in those modes
        // never moves a block.
        if (marqueeing) { selX1 = mx; selY1 = my; return true; }
        // Each drag event adds a point relative to the press point; points are not thinned, so a
        // fast drag leaves larger gaps between them.
        if (doodleMode && !currentDoodle.isEmpty()) {
            int rx = (int) mx - doodleMinX, ry = (int) my - doodleMinY;
            currentDoodle.add(new int[]{rx, ry}); return true;
        }
        if (rotating && selectedId != null) {
            JournalBlock rb = find(data, selectedId);
            if (rb != null) {
                // The rotation is the angle between the press vector and the current vector about
                // the fixed centre. Example: press right of centre and drag to directly below
                // gives atan2 values of 0 and π/2, so +90 degrees, since screen y points down.
                double a0 = Math.atan2(dragStartMouseY - rotCenterY, dragStartMouseX - rotCenterX);
                double a1 = Math.atan2(my - rotCenterY, mx - rotCenterX);
                // The angle is added to the rotation at press time, not to the current value, so
                // repeated drag events do not compound.
                float deg = (float) Math.toDegrees(a1 - a0);
                rb.rotation = dragStartRotation + deg;
                // clamp to ±90°
                if (rb.rotation > 90f) rb.rotation = 90f;
                if (rb.rotation < -90f) rb.rotation = -90f;
            }
            return true;
        }
        if (selectedId == null || !isCurrentDayEditable()) return false;
        JournalBlock b = find(data, selectedId);
        if (b == null) return false;
        // The mouse movement is projected onto the block's rotated x axis (or its y axis when
        // widthVertical is set), so dragging along the block's own edge changes its width.
        if (widthResizing) {
            double rad = Math.toRadians(b.rotation);
            double dxs = mx - dragStartMouseX, dys = my - dragStartMouseY;
            double deltaScreen = widthVertical
                    ? (-dxs * Math.sin(rad) + dys * Math.cos(rad))
                    : (dxs * Math.cos(rad) + dys * Math.sin(rad));
            // Converts screen pixels to logical width; the scale is floored at 0.1 to avoid
            // dividing by zero. Example: scale 2, 40 pixels to the right, no rotation, gives +20.
            int deltaLogical = (int) (deltaScreen / Math.max(0.1f, b.scale));
            int newW = dragStartW + deltaLogical;
            // keep the block inside the page: width can't exceed canvas - left edge
            int maxW = (int) ((canvasW - b.x) / Math.max(0.1f, b.scale));
            // Width stays between MIN_BLOCK_W and maxW. Example: canvasW 300, x 100, scale 2 gives
            // maxW 100.
            b.width = Math.max(MIN_BLOCK_W, Math.min(newW, maxW));
            return true;
        }
        // Scale follows the distance from the mouse to the fixed corner, so the dragged corner
        // tracks the cursor while the opposite corner stays put.
        if (resizing) {
            Font font = Mc.font();
            // A doodle is drawn at its points' width, not at its stored width.
            int logicalW = b.kind == JournalBlock.KIND_DOODLE ? JournalDecor.doodleW(b.doodlePoints) : b.width, logicalH = blockLogicalHeight(font, b);
            // Geometry is rebuilt from the values saved at press time, so the fixed corner does
            // not drift as the scale changes during the drag.
            int sxStart = vx + PAD + dragStartBlockX, syStart = vy + HEADER_H + dragStartBlockY - scrollY;
            // block centre at drag start (rotation pivot)
            double cx = sxStart + logicalW * dragStartScale / 2.0;
            double cy = syStart + logicalH * dragStartScale / 2.0;
            // the FIXED corner (opposite the dragged one), in screen space
            double anchorX, anchorY;
            if (resizeTopLeft) { anchorX = sxStart + logicalW * dragStartScale; anchorY = syStart + logicalH * dragStartScale; }
            else { anchorX = sxStart; anchorY = syStart; }
            // anchor's position once rotated about the centre
            double rad = Math.toRadians(b.rotation);
            double ax = anchorX - cx, ay = anchorY - cy;
            double rAnchorX = cx + ax * Math.cos(rad) - ay * Math.sin(rad);
            double rAnchorY = cy + ax * Math.sin(rad) + ay * Math.cos(rad);
            // ratio = current diagonal / starting diagonal
            double startDiag = Math.hypot(logicalW * dragStartScale, logicalH * dragStartScale);
            double curDiag = Math.hypot(mx - rAnchorX, my - rAnchorY);
            if (startDiag < 1) startDiag = 1;
            // startDiag is floored at 1 above so a zero-size block cannot cause a division by
            // zero.
            float newScale = (float) (dragStartScale * (curDiag / startDiag));
            // Scale is clamped to 0.4–4.0, the same range for every kind.
            newScale = Math.max(0.4f, Math.min(4.0f, newScale));
            b.scale = newScale;
            // when axis-aligned, anchor the far corner exactly
            if (resizeTopLeft && Math.abs(b.rotation) < 0.01f) {
                // Dragging the top-left handle must move the block's origin so the bottom-right
                // corner stays fixed; this is done only when the block is not rotated.
                int newVisW = (int) (logicalW * b.scale), newVisH = (int) (logicalH * b.scale);
                // Example: start x 100, width 100, scale 1 puts the fixed corner at canvas x 200;
                // at scale 1.5 the visible width is 150, so x becomes 50. The result is never
                // below 0.
                b.x = Math.max(0, (int) (anchorX - vx - PAD) - newVisW);
                b.y = Math.max(0, (int) (anchorY - vy - HEADER_H + scrollY) - newVisH);
            }
            return true;
        }
        if (dragging) {
            Font font = Mc.font();
            int bw = blockW(b), bh = blockHeight(font, b);
            // Keeps the offset between the grab point and the block's top-left, so the block does
            // not jump to put its corner under the cursor.
            int nx = (int) (mx - dragOffX - vx - PAD);
            int ny = (int) (my - dragOffY - vy - HEADER_H + scrollY);
            // The block stays fully on the canvas; at the edges the clamp to 0 takes precedence.
            b.x = Math.max(0, Math.min(nx, canvasW - bw));
            b.y = Math.max(0, Math.min(ny, CANVAS_H - bh));
            return true;
        }
        return false;
    }

    /** Mouse released — finalize a drag: commit to server. */
    public void mouseReleased(ChronicleData data) {
        // Gestures finish in the same priority as they started; the marquee returns early, so the
        // flags at the end are not reset by this path.
        if (marqueeing) { marqueeing = false; finalizeMarquee(data); return; }
        // finish a doodle stroke → send to server
        if (doodleMode && currentDoodle.size() >= 2) {
            // normalise the stroke to a bbox so origin = top-left
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
            // Points are shifted by their minimum so the stored stroke starts at (0, 0), and the
            // offset moves to the block position instead.
            for (int[] p : currentDoodle) { minX = Math.min(minX, p[0]); minY = Math.min(minY, p[1]); }
            List<int[]> norm = new ArrayList<>();
            for (int[] p : currentDoodle) norm.add(new int[]{p[0] - minX, p[1] - minY});
            // Screen to canvas: press point plus minimum offset, minus the page origin, plus
            // scroll. Example: vx 40, press x 150, min x −10 gives 150 − 10 − 46 = 94.
            int canvasX = doodleMinX + minX - (vx + PAD);
            int canvasY = doodleMinY + minY - (vy + HEADER_H) + scrollY;
            Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_ADD, "", day,
                    JournalBlock.KIND_DOODLE, "", "", Math.max(0, canvasX), Math.max(0, canvasY),
                    60, 1f, 0f, false, 0x7A3B2A, 0, 0, doodleColor, norm));
            currentDoodle.clear();
            return;
        }
        // Drags have already changed the local block; only the final state is sent once, on
        // release, not on every drag event.
        if ((dragging || resizing || widthResizing || rotating) && selectedId != null) {
            JournalBlock b = find(data, selectedId);
            if (b != null) Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_MOVE,
                    b.id, b.day, b.kind, "", "", b.x, b.y, b.width, b.scale, b.rotation, b.hideOverlay,
                    b.titleColor, b.frame, b.sticker, b.color, null));
        }
        // All gesture flags are cleared even if the block was not found, so no later drag
        // continues an old gesture.
        dragging = false; resizing = false; widthResizing = false; rotating = false;
    }

    /** Group the doodles inside the marquee into a single new doodle block. */
    private void finalizeMarquee(ChronicleData data) {
        // The same corner sorting as the marquee drawn in render.
        int x0 = (int) Math.min(selX0, selX1), y0 = (int) Math.min(selY0, selY1);
        int x1 = (int) Math.max(selX0, selX1), y1 = (int) Math.max(selY0, selY1);
        // A marquee smaller than 3 pixels in both directions counts as a click and merges nothing.
        if (x1 - x0 < 3 && y1 - y0 < 3) return;
        Font font = Mc.font();
        List<JournalBlock> sel = new ArrayList<>();
        for (JournalBlock b : blocksForDay(data, day)) {
            if (b.kind != JournalBlock.KIND_DOODLE) continue;
            int sx = vx + PAD + b.x, sy = vy + HEADER_H + b.y - scrollY;
            int bw = blockW(b), bh = blockHeight(font, b);
            // Uses each doodle's screen bounding box without rotation; any overlap with the
            // marquee selects it, full containment is not needed.
            if (sx <= x1 && sx + bw >= x0 && sy <= y1 && sy + bh >= y0) sel.add(b);
        }
        // At least two doodles are needed to merge.
        if (sel.size() < 2) return;
        // gather each doodle's points in absolute canvas coords
        List<int[]> canvasPts = new ArrayList<>();
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
        for (JournalBlock b : sel) {
            // A BREAK pair marks a pen-up between source doodles, so their strokes are not
            // joined by a line.
            if (!canvasPts.isEmpty()) canvasPts.add(new int[]{JournalDecor.BREAK, JournalDecor.BREAK});
            for (int[] p : b.doodlePoints) {
                if (p[0] == JournalDecor.BREAK || p[1] == JournalDecor.BREAK) { canvasPts.add(new int[]{JournalDecor.BREAK, JournalDecor.BREAK}); continue; }
                // Each point is converted to canvas coordinates by applying that doodle's scale
                // and position, so the merged doodle keeps each stroke's size at scale 1.
                int cx = b.x + Math.round(p[0] * b.scale), cy = b.y + Math.round(p[1] * b.scale);
                canvasPts.add(new int[]{cx, cy});
                if (cx < minX) minX = cx; if (cy < minY) minY = cy;
            }
        }
        // If every point was a BREAK there is no real point and no merge is sent.
        if (minX == Integer.MAX_VALUE) return;
        // normalise to the new block's top-left + pen-up breaks preserved
        List<int[]> merged = new ArrayList<>();
        for (int[] p : canvasPts) {
            // BREAK pairs stay BREAK and are not shifted; every other point is made relative to
            // the merged top-left.
            if (p[0] == JournalDecor.BREAK) { merged.add(new int[]{JournalDecor.BREAK, JournalDecor.BREAK}); continue; }
            merged.add(new int[]{p[0] - minX, p[1] - minY});
        }
        StringBuilder ids = new StringBuilder();
        // Source ids are joined with commas, e.g. "a,b" for blocks a and b, and sent with the
        // merge.
        for (JournalBlock b : sel) { if (ids.length() > 0) ids.append(','); ids.append(b.id); }
        // The merged block is sent at the computed minimum with scale 1 and no rotation, and takes
        // the colour of the first selected doodle.
        Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_MERGE, "", day,
                JournalBlock.KIND_DOODLE, "", ids.toString(), minX, minY, 60, 1f, 0f, false,
                0x7A3B2A, 0, 0, sel.get(0).color, merged));
        // Selection is cleared because the merged block gets a new id from the server.
        selectedId = null;
    }

    /** Ask the server to undo the last journal change. */
    public void requestUndo() {
        // Sent with the current day and fixed default values in every other field.
        Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_UNDO, "", day, JournalBlock.KIND_TEXT,
                "", "", 0, 0, 0, 1f, 0f, false, 0x7A3B2A, 0, 0, 0x7A3B2A, null));
    }

    public boolean mouseScrolled(double mx, double my, double delta, ChronicleData data) {
        if (!inViewport(mx, my)) return false;
        List<JournalBlock> blocks = blocksForDay(data, day);
        int contentBottom = contentBottom(Mc.font(), blocks);
        // Never below 0, so a short day cannot scroll.
        int maxScroll = Math.max(0, contentBottom - vh);
        // Each wheel step moves 18 pixels; a positive delta scrolls up. Example: scrollY 30, delta
        // 1 gives 12, floored at 0.
        scrollY = (int) Math.max(0, Math.min(maxScroll, scrollY - delta * 18));
        return true;
    }

    /**
     * The default (x,y,width) for a brand-new block: the top-left corner,
     * with the width capped at 150.
     */
    public int[] defaultPlacement(ChronicleData data, Font font) {
        // Example: canvasW 288 gives width 150; canvasW 100 gives 100.
        int width = Math.min(canvasW, 150);
        return new int[]{0, 0, width};
    }

    // ===== utils =====
    private JournalBlock find(ChronicleData data, String id) {
        // Linear search over all days' blocks; returns null when the id is absent, and callers
        // check for that.
        for (JournalBlock b : data.journalBlocks) if (b.id.equals(id)) return b;
        return null;
    }

    private boolean inViewport(double mx, double my) {
        // The right and bottom edges are excluded, so a point at vx + vw is outside.
        return mx >= vx && mx < vx + vw && my >= vy && my < vy + vh;
    }

    // Font accessor
    static final class Mc {
        /**
         * Returns a Font from the Minecraft instance, for input methods that are not given one.
         */
        static Font font() { return Minecraft.m_91087_().f_91062_; }
    }

    // Simple Bresenham with doubled brush for smooth-ish doodle strokes
    private void drawThickLine(GuiGraphics g, int x0, int y0, int x1, int y1, int c) {
        // Integer line stepping: err tracks the distance from the ideal line, and each step moves
        // in x, y or both.
        int dx = Math.abs(x1 - x0), dy = Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
        int err = dx - dy;
        while (true) {
            // Each step fills a 2×2 square, so the stroke is two pixels thick. Example: (0,0) to
            // (3,1) fills squares at (0,0), (1,0), (2,1), (3,1).
            g.m_280509_(x0, y0, x0 + 2, y0 + 2, c);
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 > -dy) { err -= dy; x0 += sx; }
            if (e2 < dx) { err += dx; y0 += sy; }
        }
    }
}
