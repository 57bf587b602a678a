/*
 * Modal dialog for adding a map waypoint at fixed world X/Z: a name field plus either one of 20
 * template icons or a hand-drawn 8x8 bitmap. open lays out the box and registers the name field
 * with the parent screen. render redraws each frame and re-centres the box when the mode changes
 * its height. mouseClicked and keyPressed recompute the same coordinates for hit tests, so clicks
 * rely on the layout left by the most recent render. Saving builds a WaypointPacket for
 * Net.CH.sendToServer, then closes and removes the name field from the parent.
 */
package com.bratedex.client;

import com.bratedex.net.Net;
import com.bratedex.net.WaypointPacket;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

/** Диалог «добавить метку карты»: имя + иконка из 20 шаблонов + редактор пикселей (8x8). */
public class WaypointDialog {

    private static final ResourceLocation WP_ICONS =
            new ResourceLocation("chronicle", "textures/gui/chronicle_waypoint_icons.png");
    private static final ResourceLocation FONT_RL =
            new ResourceLocation("chronicle", "handwritten");

    /**
     * Icons are square, WP_ICON pixels per side, and sit side by side in one row of the sheet, so
     * template i starts at u = i * WP_ICON.
     */
    private static final int WP_ICON = 11;
    /**
     * 20 * 11 = 220 px is the full sheet width. The icon blit in render needs it to map u correctly.
     */
    private static final int WP_SHEET_W = 20 * WP_ICON;
    private static final int TEMPLATE_COUNT = 20;

    // редактор пикселей: 8x8
    private static final int PIX = 8;
    /**
     * Screen size of one editor cell. The grid is PIX * CELL = 112 px square, which leaves (180 -
     * 112) / 2 = 34 px on each side of the 180 px dialog.
     */
    private static final int CELL = 14;

    /**
     * active gates every public handler: when it is false, render draws nothing and the input
     * methods return false, so events fall through to the parent screen.
     */
    private boolean active = false;
    private boolean drawMode = false; // false = выбор иконки, true = редактор пикселей

    private int worldX, worldZ;
    private int selectedIcon = 0;
    /**
     * Bitmap of the 8x8 drawing, one bit per cell in row-major order. Cell (px, py) is bit py * 8
     * + px, so the 64 cells fill the long exactly.
     */
    private long pixels = 0L;

    private EditBox nameBox;
    /**
     * Dialog rectangle and the screen size it is centred in. render may change dh, dx and dy, and
     * the click handlers read whatever values it left.
     */
    private int dx, dy, dw, dh, screenW, screenH;

    public boolean isActive() { return active; }

    /**
     * Resets mode, icon and bitmap on each open, so nothing carries over from an earlier waypoint.
     * A fresh name field is created and handed to the parent each time.
     */
    public void open(ChronicleScreen parent, Font font, int screenW, int screenH, int worldX, int worldZ) {
        this.active = true;
        this.drawMode = false;
        this.worldX = worldX;
        this.worldZ = worldZ;
        selectedIcon = 0;
        pixels = 0L;
        this.dw = 180;
        this.dh = 148;
        this.screenW = screenW;
        this.screenH = screenH;
        // Centres the 180x148 template-mode box; for example, on a 400x240 screen dx = 110 and dy
        // = 46.
        dx = (screenW - dw) / 2;
        dy = (screenH - dh) / 2;
        nameBox = new EditBox(font, dx + 10, dy + 22, dw - 20, 14,
                Component.m_237115_("chronicle.gui.wp_name"));
        nameBox.m_94199_(32);
        nameBox.m_94144_("");
        // The parent holds the widget while the dialog is open, and close must run to take it back
        // out.
        parent.addDialogWidget(nameBox);
        nameBox.m_93692_(true);
    }

    public void close(ChronicleScreen parent) {
        active = false;
        // Only the name field is removed here; mode, icon and bitmap keep their values until the
        // next open resets them.
        if (nameBox != null) parent.removeDialogWidget(nameBox);
    }

    public void render(GuiGraphics g, Font font, int mouseX, int mouseY) {
        if (!active) return;

        // Editor mode needs 62 px more height for the 112 px grid and its back button. When the
        // height changes, the box is re-centred: with screenH 240, dy goes from 46 to 15. The name
        // field then moves to the new dy + 22 so it stays under the title.
        int newH = drawMode ? 210 : 148;
        if (dh != newH) {
            dh = newH; dx = (screenW - dw) / 2; dy = (screenH - dh) / 2;
            if (nameBox != null) nameBox.m_253211_(dy + 22);
        }

        g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), 0x88000000);
        g.m_280509_(dx, dy, dx + dw, dy + dh, 0xF21B1208);
        g.m_280509_(dx, dy, dx + dw, dy + 1, 0xFF6B4A2A);
        g.m_280509_(dx, dy + dh - 1, dx + dw, dy + dh, 0xFF6B4A2A);
        g.m_280509_(dx, dy, dx + 1, dy + dh, 0xFF6B4A2A);
        g.m_280509_(dx + dw - 1, dy, dx + dw, dy + dh, 0xFF6B4A2A);

        Component title = Component.m_237115_("chronicle.gui.wp_add").m_130938_(s -> s.m_131150_(FONT_RL));
        g.m_280614_(font, title, dx + (dw - font.m_92852_(title)) / 2, dy + 6, 0xEAD9AE, false);

        if (!drawMode) {
            // Выбор иконки: 20 иконок (2 ряда по 10)
            Component pick = Component.m_237115_("chronicle.gui.wp_icon").m_130938_(s -> s.m_131150_(FONT_RL));
            g.m_280614_(font, pick, dx + 10, dy + 42, 0xC0A880, false);

            int ix0 = dx + 10, iy0 = dy + 54;
            for (int i = 0; i < TEMPLATE_COUNT; i++) {
                // Two rows of ten: icon 13 gives col 3 and row 1, so its cell is at (dx + 10 + 48,
                // dy + 54 + 18).
                int col = i % 10, row = i / 10;
                int ix = ix0 + col * 16, iy = iy0 + row * 18;
                boolean sel = (i == selectedIcon);
                // Hover and click areas cover the full 14 px cell. The 11 px icon sits 2 px in,
                // which leaves room for the 1 px selection frame.
                boolean hov = mouseX >= ix && mouseX < ix + 14 && mouseY >= iy && mouseY < iy + 14;
                g.m_280509_(ix, iy, ix + 14, iy + 14, sel ? 0xFF5A4020 : hov ? 0xFF3A2A18 : 0xFF2A1A10);
                g.m_280163_(WP_ICONS, ix + 2, iy + 2, i * WP_ICON, 0.0F, WP_ICON, WP_ICON, WP_SHEET_W, WP_ICON);
                if (sel) {
                    g.m_280509_(ix, iy, ix + 14, iy + 1, 0xFFC8A050);
                    g.m_280509_(ix, iy + 13, ix + 14, iy + 14, 0xFFC8A050);
                    g.m_280509_(ix, iy, ix + 1, iy + 14, 0xFFC8A050);
                    g.m_280509_(ix + 13, iy, ix + 14, iy + 14, 0xFFC8A050);
                }
            }

            // Кнопка перехода к рисованию
            Component draw = Component.m_237115_("chronicle.gui.wp_draw").m_130938_(s -> s.m_131150_(FONT_RL));
            int dbx = dx + 10, dby = dy + 92;
            // Button width is the translated label width plus 8 px padding, so the hit box fits
            // whatever text the language supplies. mouseClicked repeats this calculation.
            boolean drawHover = mouseX >= dbx && mouseX < dbx + font.m_92852_(draw) + 8 && mouseY >= dby && mouseY < dby + 12;
            g.m_280509_(dbx, dby, dbx + font.m_92852_(draw) + 8, dby + 12, drawHover ? 0x55FFFFFF : 0x33FFFFFF);
            g.m_280614_(font, draw, dbx + 4, dby + 2, drawHover ? 0xEAD9AE : 0xA09070, false);

        } else {
            // Редактор пикселей 8x8
            Component ed = Component.m_237115_("chronicle.gui.wp_editor").m_130938_(s -> s.m_131150_(FONT_RL));
            g.m_280614_(font, ed, dx + 10, dy + 42, 0xC0A880, false);

            int gx0 = dx + (dw - PIX * CELL) / 2, gy0 = dy + 54;
            for (int py = 0; py < PIX; py++) {
                for (int px = 0; px < PIX; px++) {
                    int cx = gx0 + px * CELL, cy = gy0 + py * CELL;
                    // A set bit draws a dark cell and a clear bit a light one. The thin strokes on
                    // each cell's top and left edges form the grid lines.
                    boolean on = (pixels & (1L << (py * PIX + px))) != 0;
                    g.m_280509_(cx, cy, cx + CELL, cy + CELL, on ? 0xFF4A3318 : 0xFFD8C8A0);
                    g.m_280509_(cx, cy, cx + CELL, cy + 1, 0x22000000);
                    g.m_280509_(cx, cy, cx + 1, cy + CELL, 0x22000000);
                }
            }
            // Кнопка возврата к шаблонам
            Component back = Component.m_237115_("chronicle.gui.wp_templates").m_130938_(s -> s.m_131150_(FONT_RL));
            // Placed 4 px below the grid at dy + 54 + 112 + 4 = dy + 170, which fits above the
            // save row at dy + 210 - 18 = dy + 192.
            int bbx = dx + 10, bby = dy + 54 + PIX * CELL + 4;
            boolean bh = mouseX >= bbx && mouseX < bbx + font.m_92852_(back) + 8 && mouseY >= bby && mouseY < bby + 12;
            g.m_280509_(bbx, bby, bbx + font.m_92852_(back) + 8, bby + 12, bh ? 0x55FFFFFF : 0x33FFFFFF);
            g.m_280614_(font, back, bbx + 4, bby + 2, bh ? 0xEAD9AE : 0xA09070, false);
        }

        // Кнопки Сохранить / Отмена
        Component save = Component.m_237115_("chronicle.gui.save").m_130938_(s -> s.m_131150_(FONT_RL));
        Component cancel = Component.m_237115_("chronicle.gui.cancel").m_130938_(s -> s.m_131150_(FONT_RL));
        // Save and cancel sit 18 px above the bottom edge, so their row moves with dh: dy + 130 in
        // template mode and dy + 192 in editor mode.
        int sy = dy + dh - 18;
        int sw = font.m_92852_(save), cw = font.m_92852_(cancel);
        boolean hs = mouseX >= dx + 14 && mouseX < dx + 14 + sw && mouseY >= sy && mouseY < sy + 11;
        // Cancel is right-aligned: its text ends 14 px before the right edge, so it starts at dx +
        // dw - 14 - cw.
        boolean hc = mouseX >= dx + dw - 14 - cw && mouseX < dx + dw - 14 && mouseY >= sy && mouseY < sy + 11;
        g.m_280614_(font, save, dx + 14, sy, hs ? 0xC8E0A0 : 0xA0C080, false);
        g.m_280614_(font, cancel, dx + dw - 14 - cw, sy, hc ? 0xE0A0A0 : 0xC08080, false);
    }

    /** @return true если событие поглощено */
    public boolean mouseClicked(double mx, double my, int btn, ChronicleScreen parent, Font font) {
        if (!active) return false;

        // These hit regions must match the ones drawn in render, so a layout change in one method
        // has to be copied to the other.
        if (!drawMode) {
            // Клик по иконке
            int ix0 = dx + 10, iy0 = dy + 54;
            for (int i = 0; i < TEMPLATE_COUNT; i++) {
                int col = i % 10, row = i / 10;
                int ix = ix0 + col * 16, iy = iy0 + row * 18;
                if (mx >= ix && mx < ix + 14 && my >= iy && my < iy + 14) {
                    selectedIcon = i; return true;
                }
            }
            // Переход к рисованию
            Component draw = Component.m_237115_("chronicle.gui.wp_draw").m_130938_(s -> s.m_131150_(FONT_RL));
            int dbx = dx + 10, dby = dy + 92;
            if (mx >= dbx && mx < dbx + font.m_92852_(draw) + 8 && my >= dby && my < dby + 12) {
                drawMode = true; return true;
            }
        } else {
            // Клик по пикселям редактора
            int gx0 = dx + (dw - PIX * CELL) / 2, gy0 = dy + 54;
            if (mx >= gx0 && mx < gx0 + PIX * CELL && my >= gy0 && my < gy0 + PIX * CELL) {
                // Integer division picks the cell: a click 30 px right and 5 px down from the grid
                // origin gives px = 2, py = 0 and toggles bit 2. The range check keeps the shift
                // below 64.
                int px = (int)((mx - gx0) / CELL), py = (int)((my - gy0) / CELL);
                // XOR toggles the bit, so clicking the same cell twice restores it.
                if (px >= 0 && px < PIX && py >= 0 && py < PIX) pixels ^= (1L << (py * PIX + px));
                return true;
            }
            // Возврат к шаблонам
            Component back = Component.m_237115_("chronicle.gui.wp_templates").m_130938_(s -> s.m_131150_(FONT_RL));
            int bbx = dx + 10, bby = dy + 54 + PIX * CELL + 4;
            if (mx >= bbx && mx < bbx + font.m_92852_(back) + 8 && my >= bby && my < bby + 12) {
                drawMode = false; return true;
            }
        }

        // Сохранить / Отмена
        Component save = Component.m_237115_("chronicle.gui.save").m_130938_(s -> s.m_131150_(FONT_RL));
        int sy = dy + dh - 18;
        if (mx >= dx + 14 && mx < dx + 14 + font.m_92852_(save) && my >= sy && my < sy + 11) {
            doSave(parent); return true;
        }
        Component cancel = Component.m_237115_("chronicle.gui.cancel").m_130938_(s -> s.m_131150_(FONT_RL));
        if (mx >= dx + dw - 14 - font.m_92852_(cancel) && mx < dx + dw - 14 && my >= sy && my < sy + 11) {
            close(parent); return true;
        }
        // Any other click, inside or outside the box, is swallowed so nothing underneath reacts
        // while the dialog is open.
        return true; // поглощаем клик — диалог модальный
    }

    /** @return true если событие поглощено */
    public boolean keyPressed(int key, ChronicleScreen parent) {
        if (!active) return false;
        // Enter and Escape are handled before the name field sees the key, so they save or cancel
        // instead of editing the text.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { doSave(parent); return true; }
        if (key == GLFW.GLFW_KEY_ESCAPE) { close(parent); return true; }
        // Other keys go to the name field with zero for the remaining two arguments, and its
        // result decides whether the key is consumed.
        if (nameBox != null) return nameBox.m_7933_(key, 0, 0);
        return false;
    }

    public boolean charTyped(char c, int mods) {
        if (!active) return false;
        if (nameBox != null) return nameBox.m_5534_(c, mods);
        return false;
    }

    private void doSave(ChronicleScreen parent) {
        // A blank or whitespace-only name is saved as "Waypoint".
        String name = nameBox != null ? nameBox.m_94155_().trim() : "";
        if (name.isEmpty()) name = "Waypoint";
        // The current mode decides what is sent. Editor mode sends icon -1 with the bitmap;
        // template mode sends the chosen index with an empty bitmap. A drawing that is abandoned
        // by returning to templates is therefore not sent.
        int icon = drawMode ? -1 : selectedIcon;
        long px = drawMode ? pixels : 0L;
        Net.CH.sendToServer(new WaypointPacket(false, worldX, worldZ, name, icon, px));
        close(parent);
    }
}
