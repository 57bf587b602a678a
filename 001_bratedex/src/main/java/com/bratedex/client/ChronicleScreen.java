package com.bratedex.client;

import com.bratedex.data.ChronicleData;
import com.bratedex.data.ChronicleEntry;
import com.bratedex.data.CustomWaypoint;
import com.bratedex.data.JournalBlock;
import com.bratedex.net.AddNotePacket;
import com.bratedex.net.ClearPathPacket;
import com.bratedex.net.JournalBlockPacket;
import com.bratedex.net.Net;
import com.bratedex.net.WaypointPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import org.lwjgl.glfw.GLFW;

/** Old-book screen: 512-tex layout, handwritten font, entry icons, day seals,
 *  today marker and an Add Entry input. Two pages per spread, paged by turns. */
public class ChronicleScreen extends Screen {
    private static final ResourceLocation TEX = new ResourceLocation("chronicle", "textures/gui/chronicle_book.png");
    private static final ResourceLocation ICONS = new ResourceLocation("chronicle", "textures/gui/chronicle_icons.png");
    private static final ResourceLocation SEALS = new ResourceLocation("chronicle", "textures/gui/chronicle_seals.png");
    private static final ResourceLocation FONT = new ResourceLocation("chronicle", "handwritten");

    private static final int TEXW = 512, TEXH = 512;
    private static final int ICON_SHEET_W = 429; // 39 icons * 11
    private static final int ICON = 11;

    private static final int BOOK_W = 316, BOOK_H = 230;
    private static final int LEFT_TX = 18, RIGHT_TX = 172, TEXT_W = 126, ICON_W = ICON + 2, HEADER_Y = 22, BODY_Y = 38, LINE_H = 12, LINES = 13, WRAP = TEXT_W - ICON_W;
    private static final int ARROW_Y = 212, ARROW_W = 18, ARROW_H = 11;
    private static final int DBL_BACK_X = 16, BACK_X = 36, FWD_X = 262, DBL_FWD_X = 282;
    private static final float FADE_DAYS = 80.0F, FADE_MAX = 0.45F;

    private enum Tab { CHRONICLE, MAP, JOURNAL }
    private Tab tab = Tab.CHRONICLE;

    private static final int TAB_W = 50, TAB_H = 16;

    private int bx, by;
    private int spread = 0;            // index of the visible two-page spread
    private int spreadCount = 1;
    private int builtVersion = -1;
    private int today = 1;
    private boolean opened = false;

    private final List<Page> pages = new ArrayList<>();

    private boolean input = false, journalInput = false;
    private EditBox box;
    private EditBox journalTitleBox;
    private final StringBuilder journalBody = new StringBuilder();
    private int jCursor = 0;
    private boolean jBodyFocused = true;
    private String editingBlockId = null;
    private boolean editingHideOverlay = false;
    private int editingTitleColor = 0x7A3B2A;
    private int editingFrame = 0; // 0 = none

    // tool palette (journal mode)
    private boolean stickerPicker = false, dividerPicker = false, decorInput = false;
    private String editingDecorId = null;
    private int editingDecorKind = JournalBlock.KIND_DOODLE;
    private int editingDecorColor = 0x7A3B2A;
    private final int[] toolBtnX = new int[5];
    private static final int TOOL_ICON_W = 11;
    private Component pendingTip = null;
    private int pendingTipX = 0, pendingTipY = 0;
    private static final int[] DECOR_PALETTE = {
        0x7A3B2A, 0x4A3825, 0x2A4A6A, 0x3A6A3A,
        0x8A6A20, 0x6A3A6A, 0x2A2A2A, 0x9A2A2A
    };
    private int decorColor = 0x7A3B2A;

    private static final int[] TITLE_PALETTE = {
        0x7A3B2A, 0x4A3825, 0x2A4A6A, 0x3A6A3A,
        0x8A6A20, 0x6A3A6A, 0x2A2A2A, 0x9A2A2A
    };

    private final ChronicleMapView mapView = new ChronicleMapView();
    private final WaypointDialog wpDialog = new WaypointDialog();
    private final JournalView journalView = new JournalView();

    // seal frames: dragon, nether, 10, 50, 100, 365, 1000
    private static final int SEAL = 16, SEAL_SHEET_W = SEAL * 7;

    public ChronicleScreen() { super(Component.m_237115_("chronicle.gui.title")); }

    @Override protected void m_7856_() {
        bx = (f_96543_ - BOOK_W) / 2;
        by = (f_96544_ - BOOK_H) / 2;
        box = new EditBox(f_96547_, (f_96543_ - 200) / 2, f_96544_ / 2 - 6, 200, 16, hw("chronicle.gui.add"));
        box.m_94199_(120);
        journalTitleBox = new EditBox(f_96547_, 0, 0, 200, 14, hw("chronicle.gui.journal_title"));
        journalTitleBox.m_94199_(120);
        mapView.init(bx + 12, by + 14, 292, 190);
        journalView.init(bx + 12, by + 14, 292, 190);
        rebuild();
    }

    public void markDirty() { builtVersion = -1; }

    private static Component hw(String key, Object... args) {
        return Component.m_237110_(key, args).m_130938_(style -> style.m_131150_(FONT));
    }

    private static int fadeColor(int fresh, int faded, int entryDay, int today) {
        int age = today - entryDay;
        if (age <= 0) return fresh;
        float t = Math.min(age / FADE_DAYS, FADE_MAX);
        return lerpColor(fresh, faded, t);
    }
    private static int lerpColor(int a, int b, float t) {
        int ra = (a >> 16) & 0xFF, ga = (a >> 8) & 0xFF, ba = a & 0xFF;
        int rb = (b >> 16) & 0xFF, gb = (b >> 8) & 0xFF, bb = b & 0xFF;
        return ((int)(ra + (rb - ra) * t)) << 16 | ((int)(ga + (gb - ga) * t)) << 8 | (int)(ba + (bb - ba) * t);
    }

    // ---- paging: group entries by day, then split long days across pages ----
    private record Page(int day, boolean first, List<Line> lines) {}
    private record Line(FormattedCharSequence seq, int icon) {} // icon -1 = none

    private void rebuild() {
        pages.clear();
        ChronicleData d = ClientChronicle.DATA;
        today = Math.max(d.lastDay, 1);
        for (int day = 1; day <= today; day++) {
            List<ChronicleEntry> list = d.entries.getOrDefault(day, List.of());
            List<Line> lines = new ArrayList<>();
            List<ChronicleEntry> chronicleEntries =
                list.stream().filter(e -> !"chronicle.journal_entry".equals(e.key)).toList();
            if (chronicleEntries.isEmpty()) {
                int emptyColor = fadeColor(0x7A6A4A, 0xA09878, day, today);
                Component empty = Component.m_237115_("chronicle.gui.empty")
                    .m_130938_(style -> style.m_178520_(emptyColor).m_131150_(FONT).m_131155_(true));
                for (FormattedCharSequence seq : f_96547_.m_92923_(empty, WRAP)) lines.add(new Line(seq, -1));
            } else {
                for (ChronicleEntry e : chronicleEntries) {
                    int icon = iconFor(e);
                    int color = entryColor(e, day);
                    MutableComponent c = body(e, color);
                    boolean first = true;
                    for (FormattedCharSequence seq : f_96547_.m_92923_(c, WRAP)) {
                        lines.add(new Line(seq, first ? icon : -1));
                        first = false;
                    }
                }
            }
            if (lines.isEmpty()) continue; // nothing to lay out
            int idx = 0;
            boolean firstPage = true;
            do {
                int end = Math.min(idx + LINES, lines.size());
                pages.add(new Page(day, firstPage, new ArrayList<>(lines.subList(idx, end))));
                idx = end;
                firstPage = false;
            } while (idx < lines.size());
        }
        spreadCount = Math.max(1, (pages.size() + 1) / 2);
        journalView.setDayBounds(1, today);
        builtVersion = ClientChronicle.version;
        // first open lands on the newest page; later syncs keep your place
        if (!opened) { spread = Math.max(0, spreadCount - 1); journalView.gotoLatest(); opened = true; }
        spread = Math.max(0, Math.min(spread, spreadCount - 1));
    }

    private int entryColor(ChronicleEntry e, int day) {
        boolean ann = e.key.startsWith("chronicle.anniversary");
        if (ann) return fadeColor(0x9C6B12, 0xBCA862, day, today);
        return e.literal
        ? fadeColor(0x5A4A2A, 0x9A8A6A, day, today)
        : fadeColor(0x4A3318, 0x9A8A6A, day, today);
    }

    private MutableComponent body(ChronicleEntry e, int color) {
        MutableComponent c;
        if (e.literal) {
            c = Component.m_237113_(e.args.isEmpty() ? "" : e.args.get(0));
        } else {
            // args carrying the marker prefix are nested translation keys — resolve them
            // to live components
            Object[] resolved = new Object[e.args.size()];
            for (int i = 0; i < e.args.size(); i++) {
                String arg = e.args.get(i);
                resolved[i] = arg.startsWith(ChronicleEntry.LANG)
                    ? Component.m_237115_(arg.substring(ChronicleEntry.LANG.length()))
                    : arg;
            }
            c = Component.m_237110_(e.key, resolved);
        }
        return c.m_130938_(style -> style.m_178520_(color).m_131150_(FONT));
    }

    private int iconFor(ChronicleEntry e) {
        if (e.literal) return 0; // generic writing
        String k = e.key;
        if (k.startsWith("chronicle.anniversary")) return 1;
        String id = k.startsWith("chronicle.event.") ? k.substring("chronicle.event.".length()) : "";
        if (id.startsWith("ore_")) return 2;
        return switch (id) {
            case "find_village", "find_mansion", "find_monument", "find_ancient_city",
                 "find_fortress", "find_bastion", "find_stronghold" -> 6;
            case "record_depth", "record_height", "record_distance", "reach_bedrock" -> 3;
            case "first_death" -> 4;
            case "first_kill", "kill_dragon", "kill_wither" -> 5;
            case "new_biome" -> 7;
            case "first_night", "first_sleep" -> 8;
            case "first_enchant", "first_potion", "first_beacon" -> 9;
            case "enter_nether", "enter_end" -> 10;
            case "first_tame", "name_animal", "parrot_shoulder", "first_mount" -> 11;
            case "first_trade", "cure_villager" -> 12;
            case "first_furnace", "first_stone_tool", "first_cooked_food" -> 13;
            case "totem_save", "survive_one_heart", "first_big_fall" -> 14;
            case "first_elytra_flight" -> 15;
            case "full_netherite", "dragon_egg", "all_advancements" -> 16;
            case "first_pvp_kill" -> 5;
            case "first_bad_food" -> 9;
            case "creative_mode" -> 1;
            case "creeper_survive" -> 17;
            case "death_starvation" -> 18;
            case "kill_100_mobs" -> 19;
            case "survive_lightning" -> 20;
            case "survive_lava" -> 21;
            case "return_surface" -> 22;
            case "find_shipwreck" -> 23;
            case "reach_high_peak" -> 24;
            case "first_chest" -> 25;
            case "first_enchanting_table" -> 26;
            case "first_anvil" -> 27;
            case "horse_armor" -> 28;
            case "tame_cat" -> 29;
            case "tame_5_types" -> 30;
            case "first_fishing" -> 31;
            case "eat_golden_apple" -> 32;
            case "ride_strider" -> 33;
            case "piglin_barter" -> 34;
            case "first_respawn_anchor" -> 35;
            case "eat_chorus" -> 36;
            case "obtain_elytra" -> 37;
            case "no_death_100" -> 38;
            default -> -1;
        };
    }

    // ---- rendering ----
    private void drawPage(GuiGraphics g, Page pg, int tx) {
        if (pg == null) return;
        int hColor = fadeColor(0x3A2A14, 0x7A6A4A, pg.day(), today);
        MutableComponent head = pg.first()
            ? Component.m_237110_("chronicle.gui.day", pg.day())
            : Component.m_237110_("chronicle.gui.day_cont", pg.day());
        if (pg.first() && pg.day() == today) head.m_7220_(Component.m_237115_("chronicle.gui.today"));
        head.m_130938_(style -> style.m_131150_(FONT));
        g.m_280614_(f_96547_, head, tx, by + HEADER_Y, hColor, false);
        g.m_280509_(tx, by + HEADER_Y + 12, tx + TEXT_W, by + HEADER_Y + 13, 0x885A4A2A);

        int y = by + BODY_Y;
        for (Line ln : pg.lines()) {
            if (ln.icon() >= 0) g.m_280163_(ICONS, tx, y + 1, ln.icon() * ICON, 0, ICON, ICON, ICON_SHEET_W, ICON);
            g.m_280649_(f_96547_, ln.seq(), tx + ICON_W, y, 0x4A3318, false);
            y += LINE_H;
        }
        if (pg.first()) {
            int sealIdx = sealForDay(pg.day());
            if (sealIdx >= 0) {
                int sx = tx + TEXT_W - SEAL - 2;
                int sy = by + 190;
                g.m_280163_(SEALS, sx, sy, sealIdx * SEAL, 0, SEAL, SEAL, SEAL_SHEET_W, SEAL);
            }
        }
    }

    private int sealForDay(int day) {
        if (day % 1000 == 0 && day > 0) return 6;
        if (day == 365) return 5;
        if (day == 100) return 4;
        if (day == 50) return 3;
        if (day == 10) return 2;
        List<ChronicleEntry> entries = ClientChronicle.DATA.entries.get(day);
        if (entries != null) {
            for (ChronicleEntry e : entries) {
                if (e.key.equals("chronicle.event.kill_dragon")) return 0;
                if (e.key.equals("chronicle.event.enter_nether")) return 1;
            }
        }
        return -1;
    }

    private void drawTabs(GuiGraphics g, int mouseX, int mouseY) {
        int tx1 = bx + 10;
        int tx2 = tx1 + TAB_W + 4;
        int tx3 = tx2 + TAB_W + 4;
        int ty  = by - TAB_H + 2;
        drawTab(g, tx1, ty, "chronicle.gui.tab_chronicle", tab == Tab.CHRONICLE, over(mouseX, mouseY, tx1, ty, TAB_W, TAB_H));
        drawTab(g, tx2, ty, "chronicle.gui.tab_map",       tab == Tab.MAP,       over(mouseX, mouseY, tx2, ty, TAB_W, TAB_H));
        drawTab(g, tx3, ty, "chronicle.gui.tab_journal",   tab == Tab.JOURNAL,   over(mouseX, mouseY, tx3, ty, TAB_W, TAB_H));
    }
    private void drawTab(GuiGraphics g, int x, int y, String key, boolean active, boolean hover) {
        int bg = active ? 0xF24A3018 : hover ? 0xD05A3A1A : 0xB03A2010;
        g.m_280509_(x, y, x + TAB_W, y + TAB_H, bg);
        g.m_280509_(x, y + TAB_H - 1, x + TAB_W, y + TAB_H, active ? 0x00000000 : 0xFF4A3018);
        g.m_280509_(x, y, x + TAB_W, y + 1, 0xCCC8A050);
        g.m_280509_(x, y, x + 1, y + TAB_H, 0x88C8A050);
        g.m_280509_(x + TAB_W - 1, y, x + TAB_W, y + TAB_H, 0x88C8A050);
        Component c = Component.m_237115_(key).m_130938_(s -> s.m_131150_(FONT));
        g.m_280614_(f_96547_, c, x + (TAB_W - f_96547_.m_92852_(c)) / 2, y + 4,
            active ? 0xEAD9AE : 0xA09070, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        if (builtVersion != ClientChronicle.version) rebuild();
        pendingTip = null;
        m_280273_(g);
        drawTabs(g, mouseX, mouseY);
        g.m_280163_(TEX, bx, by, 0, 0, BOOK_W, BOOK_H, TEXW, TEXH);

        if (tab == Tab.MAP) {
            int mx = bx + 12, my = by + 14, mw = 292, mh = 190;
            for (int row = 0; row < mh; row++) {
                float t = (float) row / mh;
                int r = (int)(0xEE + t * (-0x18));
                int gr = (int)(0xE2 + t * (-0x1E));
                int b2 = (int)(0xBE + t * (-0x24));
                g.m_280509_(mx, my + row, mx + mw, my + row + 1, 0xFF000000 | (r << 16) | (gr << 8) | b2);
            }
            mapView.render(g, f_96547_, ClientChronicle.DATA.markers,
                           ClientChronicle.DATA.pathPoints, ClientChronicle.DATA.waypoints,
                           mouseX, mouseY);
            wpDialog.render(g, f_96547_, mouseX, mouseY);
        } else if (tab == Tab.JOURNAL) {
            journalView.render(g, f_96547_, ClientChronicle.DATA, mouseX, mouseY);
            if (!journalInput) {
                if (journalView.canPrev()) {
                    boolean jh = over(mouseX, mouseY, bx + BACK_X, by + ARROW_Y, ARROW_W, ARROW_H);
                    g.m_280163_(TEX, bx + BACK_X, by + ARROW_Y, jh ? 18 : 0, 232, ARROW_W, ARROW_H, TEXW, TEXH);
                }
                if (journalView.canNext()) {
                    boolean jh = over(mouseX, mouseY, bx + FWD_X, by + ARROW_Y, ARROW_W, ARROW_H);
                    g.m_280163_(TEX, bx + FWD_X, by + ARROW_Y, jh ? 54 : 36, 232, ARROW_W, ARROW_H, TEXW, TEXH);
                }
                if (journalView.isCurrentDayEditable()) {
                    Component jadd = hw("chronicle.gui.journal_write");
                    int jax = bx + 60, jay = by + ARROW_Y;
                    int jaw = f_96547_.m_92852_(jadd);
                    boolean jh = over(mouseX, mouseY, jax - 4, jay - 2, jaw + 8, 13);
                    if (jh) g.m_280509_(jax - 4, jay - 2, jax + jaw + 4, jay + 11, 0x33000000);
                    g.m_280614_(f_96547_, jadd, jax, jay, jh ? 0x7A3010 : 0x4A3318, false);

                    int tbx = bx + 199, tby = by + ARROW_Y - 3;
                    String[] tipKeys = {
                        "chronicle.gui.journal_sticker",
                        "chronicle.gui.journal_divider",
                        "chronicle.gui.journal_pencil",
                        "chronicle.gui.journal_select",
                        "chronicle.gui.journal_undo"
                    };
                    boolean[] active = {
                        false,
                        false,
                        journalView.isDoodleMode(),
                        journalView.isSelectMode(),
                        false
                    };
                    for (int ti = 0; ti < 5; ti++) {
                        int ix = tbx + ti * (TOOL_ICON_W + 1);
                        toolBtnX[ti] = ix;
                        boolean th = over(mouseX, mouseY, ix, tby, TOOL_ICON_W, 13);
                        if (th || active[ti]) {
                            g.m_280509_(ix, tby, ix + TOOL_ICON_W, tby + 13,
                                active[ti] ? 0x557A3B2A : 0x33000000);
                        }
                        drawToolIcon(g, ti, ix + 1, tby + 3,
                                th || active[ti] ? 0xFF7A3010 : 0xFF4A3318);
                        if (th) {
                            pendingTip = hw(tipKeys[ti]);
                            pendingTipX = mouseX;
                            pendingTipY = mouseY;
                        }
                    }
                }
            }
            if (stickerPicker) drawStickerPicker(g, mouseX, mouseY);
            if (dividerPicker) drawDividerPicker(g, mouseX, mouseY);
        } else {
        int li = spread * 2, ri = li + 1;
        Page lp = li < pages.size() ? pages.get(li) : null;
        Page rp = ri < pages.size() ? pages.get(ri) : null;
        drawPage(g, lp, bx + LEFT_TX);
        drawPage(g, rp, bx + RIGHT_TX);

        // page indicator between arrows
        Component pi = hw("chronicle.gui.page", spread + 1, spreadCount);
        g.m_280614_(f_96547_, pi, bx + 158 - f_96547_.m_92852_(pi) / 2, by + ARROW_Y, 0xEAD9AE, false);

        boolean todayHere = (lp != null && lp.day() == today) || (rp != null && rp.day() == today);
        if (!input) {
            if (spread > 0) {
                boolean hd = over(mouseX, mouseY, bx + DBL_BACK_X, by + ARROW_Y, ARROW_W, ARROW_H);
                g.m_280163_(TEX, bx + DBL_BACK_X, by + ARROW_Y, hd ? 90 : 72, 232, ARROW_W, ARROW_H, TEXW, TEXH);
                boolean h = over(mouseX, mouseY, bx + BACK_X, by + ARROW_Y, ARROW_W, ARROW_H);
                g.m_280163_(TEX, bx + BACK_X, by + ARROW_Y, h ? 18 : 0, 232, ARROW_W, ARROW_H, TEXW, TEXH);
            }
            if (spread < spreadCount - 1) {
                boolean h = over(mouseX, mouseY, bx + FWD_X, by + ARROW_Y, ARROW_W, ARROW_H);
                g.m_280163_(TEX, bx + FWD_X, by + ARROW_Y, h ? 54 : 36, 232, ARROW_W, ARROW_H, TEXW, TEXH);
                boolean hd = over(mouseX, mouseY, bx + DBL_FWD_X, by + ARROW_Y, ARROW_W, ARROW_H);
                g.m_280163_(TEX, bx + DBL_FWD_X, by + ARROW_Y, hd ? 126 : 108, 232, ARROW_W, ARROW_H, TEXW, TEXH);
            }
            if (todayHere) {
                Component add = hw("chronicle.gui.add");
                int ax = bx + 60, ay = by + ARROW_Y;
                int aw = f_96547_.m_92852_(add);
                boolean h = over(mouseX, mouseY, ax - 4, ay - 2, aw + 8, 13);
                if (h) g.m_280509_(ax - 4, ay - 2, ax + aw + 4, ay + 11, 0x33000000);
                g.m_280614_(f_96547_, add, ax, ay, h ? 0x7A3010 : 0x4A3318, false);
            }
        }
        }

        if (input) {
            int pw = 220, ph = 70;
            int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
            g.m_280509_(0, 0, f_96543_, f_96544_, 0x88000000);
            g.m_280509_(px, py, px + pw, py + ph, 0xF21B1208);
            g.m_280509_(px, py, px + pw, py + 1, 0xFF6B4A2A);
            g.m_280509_(px, py + ph - 1, px + pw, py + ph, 0xFF6B4A2A);
            Component title = hw("chronicle.gui.add");
            g.m_280614_(f_96547_, title, px + (pw - f_96547_.m_92852_(title)) / 2, py + 8, 0xEAD9AE, false);
        }
        if (journalInput) {
            int pw = 320, ph = 200;
            int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
            g.m_280509_(0, 0, f_96543_, f_96544_, 0x88000000);
            g.m_280509_(px, py, px + pw, py + ph, 0xF21B1208);
            g.m_280509_(px, py, px + pw, py + 1, 0xFF6B4A2A);
            g.m_280509_(px, py + ph - 1, px + pw, py + ph, 0xFF6B4A2A);
            Component title = hw("chronicle.gui.journal_write");
            g.m_280614_(f_96547_, title, px + (pw - f_96547_.m_92852_(title)) / 2, py + 8, 0xEAD9AE, false);

            Component tl = hw("chronicle.gui.journal_title");
            g.m_280614_(f_96547_, tl, px + 12, py + 26, 0xA09070, false);

            Component bl = hw("chronicle.gui.journal_body");
            g.m_280614_(f_96547_, bl, px + 12, py + 60, 0xA09070, false);
            Component counter = Component.m_237113_(journalBody.length() + "/2000");
            g.m_280614_(f_96547_, counter, px + pw - 12 - f_96547_.m_92852_(counter), py + 60, 0x706050, false);
            int bx2 = px + 12, by2 = py + 72, bw2 = pw - 24, bh2 = ph - 72 - 62;
            g.m_280509_(bx2 - 1, by2 - 1, bx2 + bw2 + 1, by2 + bh2 + 1,
                   jBodyFocused ? 0xFF6B4A2A : 0xFF4A3018);
            g.m_280509_(bx2, by2, bx2 + bw2, by2 + bh2, 0xFF1B1208);
            String bodyStr = journalBody.toString();
            MutableComponent bc = Component.m_237113_(bodyStr).m_130938_(style ->
                style.m_178520_(0xD8C8A8).m_131155_(true));
            List<FormattedCharSequence> bodyLines = f_96547_.m_92923_(bc, bw2 - 6);
            int maxVisible = (bh2 - 4) / 10;
            int startLine = Math.max(0, bodyLines.size() - maxVisible);
            for (int i = startLine; i < bodyLines.size(); i++) {
                g.m_280649_(f_96547_, bodyLines.get(i), bx2 + 3, by2 + 3 + (i - startLine) * 10,
                             0xD8C8A8, false);
            }
            if (jBodyFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
                String beforeCursor = bodyStr.substring(0, Math.min(jCursor, bodyStr.length()));
                MutableComponent cc = Component.m_237113_(beforeCursor).m_130938_(s -> s.m_131155_(true));
                List<FormattedCharSequence> cursorLines = f_96547_.m_92923_(cc, bw2 - 6);
                int cy = cursorLines.isEmpty() ? 0 : cursorLines.size() - 1;
                int cx = cursorLines.isEmpty() ? 0 : f_96547_.m_92724_(cursorLines.get(cursorLines.size() - 1));
                int visY = cy - startLine;
                if (visY >= 0 && visY < maxVisible) {
                    g.m_280509_(bx2 + 3 + cx, by2 + 3 + visY * 10,
                           bx2 + 4 + cx, by2 + 12 + visY * 10,
                           0xFFD8C8A8);
                }
            }
        }

        super.m_88315_(g, mouseX, mouseY, partial); // edit box child
        if (input) {
            int pw = 220, ph = 70;
            int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
            Component save = hw("chronicle.gui.save"), cancel = hw("chronicle.gui.cancel");
            int sw = f_96547_.m_92852_(save), cw = f_96547_.m_92852_(cancel);
            boolean hs = over(mouseX, mouseY, px + 22, py + ph - 18, sw, 11);
            boolean hc = over(mouseX, mouseY, px + pw - 22 - cw, py + ph - 18, cw, 11);
            g.m_280614_(f_96547_, save, px + 22, py + ph - 18, hs ? 0xC8E0A0 : 0xA0C080, false);
            g.m_280614_(f_96547_, cancel, px + pw - 22 - cw, py + ph - 18, hc ? 0xE0A0A0 : 0xC08080, false);
        }
        if (journalInput) {
            int pw = 320, ph = 200;
            int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
            Component save = hw("chronicle.gui.save"), cancel = hw("chronicle.gui.cancel");
            int sw = f_96547_.m_92852_(save), cw = f_96547_.m_92852_(cancel);
            boolean hs = over(mouseX, mouseY, px + 22, py + ph - 18, sw, 11);
            boolean hc = over(mouseX, mouseY, px + pw - 22 - cw, py + ph - 18, cw, 11);
            g.m_280614_(f_96547_, save, px + 22, py + ph - 18, hs ? 0xC8E0A0 : 0xA0C080, false);
            g.m_280614_(f_96547_, cancel, px + pw - 22 - cw, py + ph - 18, hc ? 0xE0A0A0 : 0xC08080, false);
            if (editingBlockId != null) {
                Component del = hw("chronicle.gui.journal_delete");
                int dw = f_96547_.m_92852_(del);
                boolean hd = over(mouseX, mouseY, px + (pw - dw) / 2, py + ph - 18, dw, 11);
                g.m_280614_(f_96547_, del, px + (pw - dw) / 2, py + ph - 18,
                             hd ? 0xE08060 : 0xB06040, false);
            }
            // hide-overlay checkbox
            int cbx = px + pw - 16, cby = py + 24;
            g.m_280509_(cbx - 1, cby - 1, cbx + 9, cby + 9, 0xFF6B4A2A);
            g.m_280509_(cbx, cby, cbx + 8, cby + 8, 0xFF1B1208);
            if (editingHideOverlay) g.m_280509_(cbx + 2, cby + 2, cbx + 6, cby + 6, 0xFFC8A050);
            Component cbLabel = hw("chronicle.gui.journal_hide_bg");
            g.m_280614_(f_96547_, cbLabel, cbx - f_96547_.m_92852_(cbLabel) - 4, cby, 0xA09070, false);

            // title color picker
            int rowLabelY = py + 142;
            int rowY = py + 154;
            Component clLabel = hw("chronicle.gui.journal_title_color");
            g.m_280614_(f_96547_, clLabel, px + 12, rowLabelY, 0xA09070, false);
            int swX = px + 12, swY = rowY, swSize = 12, swGap = 4;
            for (int i = 0; i < TITLE_PALETTE.length; i++) {
                int x = swX + i * (swSize + swGap);
                int col = 0xFF000000 | TITLE_PALETTE[i];
                g.m_280509_(x, swY, x + swSize, swY + swSize, col);
                if (TITLE_PALETTE[i] == editingTitleColor) {
                    g.m_280509_(x - 1, swY - 1, x + swSize + 1, swY, 0xFFEAD9AE);
                    g.m_280509_(x - 1, swY + swSize, x + swSize + 1, swY + swSize + 1, 0xFFEAD9AE);
                    g.m_280509_(x - 1, swY, x, swY + swSize, 0xFFEAD9AE);
                    g.m_280509_(x + swSize, swY, x + swSize + 1, swY + swSize, 0xFFEAD9AE);
                }
            }

            // frame picker
            Component frLabel = hw("chronicle.gui.journal_frame");
            g.m_280614_(f_96547_, frLabel, px + 150, rowLabelY, 0xA09070, false);
            int frX = px + 150, frY = rowY, frCell = 20;
            for (int i = 0; i < 6; i++) {
                int x = frX + i * frCell;
                boolean h = over(mouseX, mouseY, x, frY, frCell - 3, 16);
                boolean sel = editingFrame == i;
                if (h || sel) g.m_280509_(x, frY, x + frCell - 3, frY + 16,
                    sel ? 0x557A3B2A : 0x33000000);
                JournalDecor.drawFrame(g, x + 2, frY + 2, frCell - 7, 12,
                    i, editingTitleColor);
                if (i == 0) {
                    g.m_280614_(f_96547_, Component.m_237113_("—"), x + 4, frY + 4, 0x9A8A6A, false);
                }
            }

        }
        if (decorInput) drawDecorEditor(g, mouseX, mouseY);
        if (pendingTip != null) g.m_280557_(f_96547_, pendingTip, pendingTipX, pendingTipY);
    }

    private void drawToolIcon(GuiGraphics g, int type, int x, int y, int color) {
        String[] art;
        switch (type) {
            case 0:
                art = new String[]{
                    "....#....", "....#....",
                    "#########",
                    ".#######.", "..#####..", ".##...##.",
                    ".#.....#."};
                break;
            case 1:
                art = new String[]{
                    ".........", "....#....", "...###...",
                    "#########", "...###...",
                    "....#....", "........."};
                break;
            case 2:
                art = new String[]{
                    "......###", ".....###.", "....###..",
                    "...###...", "..###....", ".###.....",
                    "##......."};
                break;
            case 3:
                art = new String[]{
                    "##.....##", "#.......#",
                    ".........", ".........",
                    ".........", "#.......#",
                    "##.....##"};
                break;
            default:
                art = new String[]{
                    "....#....", "...##....", "..###....",
                    ".#######.", "..###....",
                    "...##....", "....#...."};
                break;
        }
        for (int row = 0; row < art.length; row++) {
            String line = art[row];
            for (int col = 0; col < line.length(); col++) {
                if (line.charAt(col) == '#') {
                    g.m_280509_(x + col, y + row, x + col + 1, y + row + 1, color);
                }
            }
        }
    }

    private void drawDecorEditor(GuiGraphics g, int mouseX, int mouseY) {
        int pw = 188, ph = 92;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x88000000);
        g.m_280509_(px, py, px + pw, py + ph, 0xF21B1208);
        g.m_280509_(px, py, px + pw, py + 1, 0xFF6B4A2A);
        g.m_280509_(px, py + ph - 1, px + pw, py + ph, 0xFF6B4A2A);
        Component title = hw("chronicle.gui.journal_decor_edit");
        g.m_280614_(f_96547_, title, px + (pw - f_96547_.m_92852_(title)) / 2, py + 8, 0xEAD9AE, false);
        Component clLabel = hw("chronicle.gui.journal_color");
        g.m_280614_(f_96547_, clLabel, px + 12, py + 26, 0xA09070, false);
        int swX = px + 12, swY = py + 38, swSize = 14, swGap = 5;
        for (int i = 0; i < DECOR_PALETTE.length; i++) {
            int x = swX + i * (swSize + swGap);
            g.m_280509_(x, swY, x + swSize, swY + swSize, 0xFF000000 | DECOR_PALETTE[i]);
            if (DECOR_PALETTE[i] == editingDecorColor) {
                g.m_280509_(x - 1, swY - 1, x + swSize + 1, swY, 0xFFEAD9AE);
                g.m_280509_(x - 1, swY + swSize, x + swSize + 1, swY + swSize + 1, 0xFFEAD9AE);
                g.m_280509_(x - 1, swY, x, swY + swSize, 0xFFEAD9AE);
                g.m_280509_(x + swSize, swY, x + swSize + 1, swY + swSize, 0xFFEAD9AE);
            }
        }
        Component save = hw("chronicle.gui.save");
        Component cancel = hw("chronicle.gui.cancel");
        Component del = hw("chronicle.gui.journal_delete");
        int by2 = py + ph - 18;
        boolean hs = over(mouseX, mouseY, px + 14, by2, f_96547_.m_92852_(save), 11);
        boolean hd = over(mouseX, mouseY, px + (pw - f_96547_.m_92852_(del)) / 2, by2, f_96547_.m_92852_(del), 11);
        boolean hc = over(mouseX, mouseY, px + pw - 14 - f_96547_.m_92852_(cancel), by2, f_96547_.m_92852_(cancel), 11);
        g.m_280614_(f_96547_, save, px + 14, by2, hs ? 0xC8E0A0 : 0xA0C080, false);
        g.m_280614_(f_96547_, del, px + (pw - f_96547_.m_92852_(del)) / 2, by2,
                hd ? 0xE08060 : 0xB06040, false);
        g.m_280614_(f_96547_, cancel, px + pw - 14 - f_96547_.m_92852_(cancel), by2,
                hc ? 0xE0A0A0 : 0xC08080, false);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // tabs are checked first so they always win the click
        int tx1 = bx + 10;
        int tx2 = tx1 + TAB_W + 4;
        int tx3 = tx2 + TAB_W + 4;
        int ty  = by - TAB_H + 2;
        if (over(mx, my, tx1, ty, TAB_W, TAB_H)) { tab = Tab.CHRONICLE; return true; }
        if (over(mx, my, tx2, ty, TAB_W, TAB_H)) { tab = Tab.MAP;       return true; }
        if (over(mx, my, tx3, ty, TAB_W, TAB_H)) { tab = Tab.JOURNAL;   return true; }

        if (input) {
            int pw = 220, ph = 70;
            int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
            Component save = hw("chronicle.gui.save"), cancel = hw("chronicle.gui.cancel");
            int sw = f_96547_.m_92852_(save), cw = f_96547_.m_92852_(cancel);
            if (over(mx, my, px + 22, py + ph - 18, sw, 11)) { doSave(); return true; }
            if (over(mx, my, px + pw - 22 - cw, py + ph - 18, cw, 11)) { closeInput(); return true; }
            return super.m_6375_(mx, my, btn);
        }
        if (journalInput) {
            int pw = 320, ph = 200;
            int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
            Component save = hw("chronicle.gui.save"), cancel = hw("chronicle.gui.cancel");
            int sw = f_96547_.m_92852_(save), cw = f_96547_.m_92852_(cancel);
            if (over(mx, my, px + 22, py + ph - 18, sw, 11)) { doJournalSave(); return true; }
            if (over(mx, my, px + pw - 22 - cw, py + ph - 18, cw, 11)) { closeJournalInput(); return true; }
            if (editingBlockId != null) {
                Component del = hw("chronicle.gui.journal_delete");
                int dw = f_96547_.m_92852_(del);
                if (over(mx, my, px + (pw - dw) / 2, py + ph - 18, dw, 11)) { doJournalDelete(); return true; }
            }
            int cbx = px + pw - 16, cby = py + 24;
            if (over(mx, my, cbx - 1, cby - 1, 10, 10)) { editingHideOverlay = !editingHideOverlay; return true; }
            int rowY = py + 154;
            int swX = px + 12, swY = rowY, swSize = 12, swGap = 4;
            for (int i = 0; i < TITLE_PALETTE.length; i++) {
                int x = swX + i * (swSize + swGap);
                if (over(mx, my, x, swY, swSize, swSize)) { editingTitleColor = TITLE_PALETTE[i]; return true; }
            }
            int frX = px + 150, frY = rowY, frCell = 20;
            for (int i = 0; i < 6; i++) {
                int x = frX + i * frCell;
                if (over(mx, my, x, frY, frCell - 3, 16)) { editingFrame = i; return true; }
            }
            int bx2 = px + 12, by2 = py + 72, bw2 = pw - 24, bh2 = ph - 72 - 62;
            if (over(mx, my, bx2, by2, bw2, bh2)) {
                jBodyFocused = true;
                journalTitleBox.m_93692_(false);
                m_7522_(null);
                return true;
            }
            if (over(mx, my, px + 12, py + 36, pw - 24, 16)) {
                jBodyFocused = false;
                m_7522_(journalTitleBox);
                journalTitleBox.m_93692_(true);
            }
            return super.m_6375_(mx, my, btn);
        }
        if (tab == Tab.MAP) {
            if (wpDialog.isActive()) {
                // The open dialog takes every click, including one outside it.
                wpDialog.mouseClicked(mx, my, btn, this, f_96547_);
                return true;
            }
            if (btn == 1 && mapView.isInBounds(mx, my)) {
                int[] wc = mapView.screenToWorld(mx, my);
                wpDialog.open(this, f_96547_, f_96543_, f_96544_, wc[0], wc[1]);
                return true;
            }
            boolean handled = mapView.mouseClicked(mx, my, btn);
            if (mapView.consumeClearPathRequest()) {
                Net.CH.sendToServer(new ClearPathPacket());
                ClientChronicle.DATA.pathPoints.clear();
                return true;
            }
            CustomWaypoint delWp = mapView.consumeDeleteWaypointRequest();
            if (delWp != null) {
                Net.CH.sendToServer(
                    new WaypointPacket(true, delWp.x(), delWp.z(), delWp.name(),
                                       delWp.iconIndex(), delWp.customPixels()));
                ClientChronicle.DATA.waypoints.removeIf(w ->
                    w.x() == delWp.x() && w.z() == delWp.z() && w.name().equals(delWp.name()));
                return true;
            }
            return handled || super.m_6375_(mx, my, btn);
        }
        if (tab == Tab.JOURNAL) {
            if (decorInput) return handleDecorEditorClick(mx, my);
            if (stickerPicker) return handleStickerPickerClick(mx, my);
            if (dividerPicker) return handleDividerPickerClick(mx, my);
            if (journalView.canPrev() && over(mx, my, bx + BACK_X, by + ARROW_Y, ARROW_W, ARROW_H)) {
                journalView.prevDay();
                return true;
            }
            if (journalView.canNext() && over(mx, my, bx + FWD_X, by + ARROW_Y, ARROW_W, ARROW_H)) {
                journalView.nextDay();
                return true;
            }
            if (journalView.isCurrentDayEditable()) {
                Component jadd = hw("chronicle.gui.journal_write");
                int jax = bx + 60, jay = by + ARROW_Y;
                int jaw = f_96547_.m_92852_(jadd);
                int tby = by + ARROW_Y - 3;
                if (over(mx, my, jax - 4, jay - 2, jaw + 8, 13)) {
                    openJournalInput();
                    return true;
                }
                if (over(mx, my, toolBtnX[0], tby, TOOL_ICON_W, 13)) {
                    stickerPicker = true;
                    dividerPicker = false;
                    journalView.setDoodleMode(false);
                    journalView.setSelectMode(false);
                    return true;
                }
                if (over(mx, my, toolBtnX[1], tby, TOOL_ICON_W, 13)) {
                    dividerPicker = true;
                    stickerPicker = false;
                    journalView.setDoodleMode(false);
                    journalView.setSelectMode(false);
                    return true;
                }
                if (over(mx, my, toolBtnX[2], tby, TOOL_ICON_W, 13)) {
                    journalView.setDoodleMode(!journalView.isDoodleMode());
                    return true;
                }
                if (over(mx, my, toolBtnX[3], tby, TOOL_ICON_W, 13)) {
                    journalView.setSelectMode(!journalView.isSelectMode());
                    return true;
                }
                if (over(mx, my, toolBtnX[4], tby, TOOL_ICON_W, 13)) {
                    journalView.requestUndo();
                    return true;
                }
            }
            if (journalView.mouseClicked(mx, my, btn, ClientChronicle.DATA)) {
                JournalBlock edit = journalView.consumeEditRequest();
                if (edit != null) openJournalEdit(edit);
                return true;
            }
            return super.m_6375_(mx, my, btn);
        }
        if (spread > 0 && over(mx, my, bx + DBL_BACK_X, by + ARROW_Y, ARROW_W, ARROW_H)) { jumpTo(0); return true; }
        if (spread > 0 && over(mx, my, bx + BACK_X, by + ARROW_Y, ARROW_W, ARROW_H)) { turn(-1); return true; }
        if (spread < spreadCount - 1 && over(mx, my, bx + FWD_X, by + ARROW_Y, ARROW_W, ARROW_H)) { turn(1); return true; }
        if (spread < spreadCount - 1 && over(mx, my, bx + DBL_FWD_X, by + ARROW_Y, ARROW_W, ARROW_H)) {
            jumpTo(spreadCount - 1);
            return true;
        }

        int li = spread * 2;
        Page lp = li < pages.size() ? pages.get(li) : null;
        Page rp = li + 1 < pages.size() ? pages.get(li + 1) : null;
        boolean todayHere = (lp != null && lp.day() == today) || (rp != null && rp.day() == today);
        if (todayHere) {
            Component add = hw("chronicle.gui.add");
            int ax = bx + 60, ay = by + ARROW_Y;
            int aw = f_96547_.m_92852_(add);
            if (over(mx, my, ax - 4, ay - 2, aw + 8, 13)) { openInput(); return true; }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        if (tab == Tab.MAP && mapView.mouseDragged(mx, my)) return true;
        if (tab == Tab.JOURNAL && !journalInput && !decorInput && !stickerPicker && !dividerPicker
                && journalView.mouseDragged(mx, my, ClientChronicle.DATA)) return true;
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        mapView.mouseReleased();
        if (tab == Tab.JOURNAL && !journalInput && !decorInput && !stickerPicker && !dividerPicker) {
            journalView.mouseReleased(ClientChronicle.DATA);
        }
        return super.m_6348_(mx, my, btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (tab == Tab.MAP && mapView.mouseScrolled(mx, my, delta)) return true;
        if (tab == Tab.JOURNAL && !journalInput && !decorInput && !stickerPicker && !dividerPicker
                && journalView.mouseScrolled(mx, my, delta, ClientChronicle.DATA)) return true;
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (key == GLFW.GLFW_KEY_ESCAPE && decorInput) { closeDecorEdit(); return true; }
        if (key == GLFW.GLFW_KEY_ESCAPE && (stickerPicker || dividerPicker)) {
            stickerPicker = false;
            dividerPicker = false;
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE && journalView.isDoodleMode()) {
            journalView.setDoodleMode(false);
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE && journalView.isSelectMode()) {
            journalView.setSelectMode(false);
            return true;
        }
        if (input) {
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { doSave(); return true; }
            if (key == GLFW.GLFW_KEY_ESCAPE) { closeInput(); return true; }
            return super.m_7933_(key, scan, mods);
        }
        if (journalInput) {
            if (key == GLFW.GLFW_KEY_ESCAPE) { closeJournalInput(); return true; }
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                if (jBodyFocused) { doJournalSave(); return true; }
                jBodyFocused = true;
                journalTitleBox.m_93692_(false);
                m_7522_(null);
                return true;
            }
            if (key == GLFW.GLFW_KEY_TAB) {
                jBodyFocused = !jBodyFocused;
                journalTitleBox.m_93692_(!jBodyFocused);
                if (!jBodyFocused) m_7522_(journalTitleBox);
                else m_7522_(null);
                return true;
            }
            if (jBodyFocused) {
                if (key == GLFW.GLFW_KEY_V && Screen.m_96637_()) {
                    String clip = Minecraft.m_91087_().f_91068_.m_90876_();
                    if (clip != null && !clip.isEmpty()) {
                        StringBuilder ins = new StringBuilder();
                        for (int i = 0; i < clip.length(); i++) {
                            char c = clip.charAt(i);
                            if (c == '\n' || c == '\r' || c == '\t') ins.append(' ');
                            else if (c >= 32) ins.append(c);
                        }
                        int room = 2000 - journalBody.length();
                        if (room > 0) {
                            String add = ins.length() > room
                                ? ins.substring(0, room) : ins.toString();
                            journalBody.insert(jCursor, add);
                            jCursor += add.length();
                        }
                    }
                    return true;
                }
                if (key == GLFW.GLFW_KEY_BACKSPACE && jCursor > 0) {
                    journalBody.deleteCharAt(--jCursor); return true;
                }
                if (key == GLFW.GLFW_KEY_DELETE && jCursor < journalBody.length()) {
                    journalBody.deleteCharAt(jCursor); return true;
                }
                if (key == GLFW.GLFW_KEY_LEFT && jCursor > 0) { jCursor--; return true; }
                if (key == GLFW.GLFW_KEY_RIGHT && jCursor < journalBody.length()) {
                    jCursor++; return true;
                }
                if (key == GLFW.GLFW_KEY_HOME) { jCursor = 0; return true; }
                if (key == GLFW.GLFW_KEY_END) { jCursor = journalBody.length(); return true; }
                return true;
            }
            return super.m_7933_(key, scan, mods);
        }
        if (wpDialog.isActive()) return wpDialog.keyPressed(key, this);
        if (key == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        if (tab == Tab.CHRONICLE) {
            if (key == GLFW.GLFW_KEY_LEFT && spread > 0) { turn(-1); return true; }
            if (key == GLFW.GLFW_KEY_RIGHT && spread < spreadCount - 1) { turn(1); return true; }
            if (key == GLFW.GLFW_KEY_HOME && spread > 0) { jumpTo(0); return true; }
            if (key == GLFW.GLFW_KEY_END && spread < spreadCount - 1) { jumpTo(spreadCount - 1); return true; }
        }
        if (tab == Tab.JOURNAL) {
            if (key == GLFW.GLFW_KEY_LEFT && journalView.canPrev()) { journalView.prevDay(); return true; }
            if (key == GLFW.GLFW_KEY_RIGHT && journalView.canNext()) { journalView.nextDay(); return true; }
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        if (journalInput && jBodyFocused) {
            if (journalBody.length() < 2000 && c >= 32) {
                journalBody.insert(jCursor++, c);
                return true;
            }
            return true; // swallow other characters while the body has focus
        }
        if (wpDialog.isActive()) return wpDialog.charTyped(c, mods);
        return super.m_5534_(c, mods);
    }

    private void turn(int dir) {
        spread = Math.max(0, Math.min(spreadCount - 1, spread + dir));
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
    }
    private void jumpTo(int target) {
        spread = Math.max(0, Math.min(spreadCount - 1, target));
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F));
    }

    private void openInput() {
        input = true;
        box.m_94144_("");
        m_142416_(box);
        m_7522_(box);
        box.m_93692_(true);
    }
    private void closeInput() {
        input = false;
        m_169411_(box);
        m_7522_(null);
    }
    private void doSave() {
        String t = box.m_94155_().trim();
        if (!t.isEmpty()) Net.CH.sendToServer(new AddNotePacket(t));
        closeInput();
    }

    private void openJournalInput() {
        editingBlockId = null;
        editingHideOverlay = false;
        editingTitleColor = 0x7A3B2A;
        editingFrame = 0;
        journalInput = true;
        jBodyFocused = false;
        journalBody.setLength(0);
        jCursor = 0;
        int pw = 320;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - 200) / 2;
        journalTitleBox.m_252865_(px + 12);
        journalTitleBox.m_253211_(py + 38);
        journalTitleBox.m_93674_(pw - 24);
        journalTitleBox.m_94144_("");
        m_142416_(journalTitleBox);
        m_7522_(journalTitleBox);
        journalTitleBox.m_93692_(true);
    }

    private void openJournalEdit(JournalBlock block) {
        if (block.kind != JournalBlock.KIND_TEXT) {
            openDecorEdit(block);
            return;
        }
        editingBlockId = block.id;
        editingHideOverlay = block.hideOverlay;
        editingTitleColor = block.titleColor;
        editingFrame = block.frame;
        journalInput = true;
        jBodyFocused = false;
        journalBody.setLength(0);
        journalBody.append(block.body == null ? "" : block.body);
        jCursor = journalBody.length();
        int pw = 320;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - 200) / 2;
        journalTitleBox.m_252865_(px + 12);
        journalTitleBox.m_253211_(py + 38);
        journalTitleBox.m_93674_(pw - 24);
        journalTitleBox.m_94144_(block.title == null ? "" : block.title);
        m_142416_(journalTitleBox);
        m_7522_(journalTitleBox);
        journalTitleBox.m_93692_(true);
    }

    private void openDecorEdit(JournalBlock block) {
        decorInput = true;
        editingDecorId = block.id;
        editingDecorKind = block.kind;
        editingDecorColor = block.color;
        m_7522_(null);
    }

    private void closeDecorEdit() {
        decorInput = false;
        editingDecorId = null;
    }

    private boolean handleDecorEditorClick(double mx, double my) {
        int pw = 188, ph = 92;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
        int swX = px + 12, swY = py + 38, swSize = 14, swGap = 5;
        for (int i = 0; i < DECOR_PALETTE.length; i++) {
            int x = swX + i * (swSize + swGap);
            if (over(mx, my, x, swY, swSize, swSize)) {
                editingDecorColor = DECOR_PALETTE[i];
                return true;
            }
        }
        Component save = hw("chronicle.gui.save");
        Component cancel = hw("chronicle.gui.cancel");
        Component del = hw("chronicle.gui.journal_delete");
        int by2 = py + ph - 18;
        if (over(mx, my, px + 14, by2, f_96547_.m_92852_(save), 11)) { doDecorSave(); return true; }
        if (over(mx, my, px + (pw - f_96547_.m_92852_(del)) / 2, by2, f_96547_.m_92852_(del), 11)) {
            doDecorDelete();
            return true;
        }
        if (over(mx, my, px + pw - 14 - f_96547_.m_92852_(cancel), by2, f_96547_.m_92852_(cancel), 11)) {
            closeDecorEdit();
            return true;
        }
        if (!over(mx, my, px, py, pw, ph)) closeDecorEdit();
        return true;
    }

    private void doDecorSave() {
        if (editingDecorId != null) {
            Net.CH.sendToServer(new JournalBlockPacket(
                JournalBlockPacket.OP_UPDATE, editingDecorId, journalView.getDay(), editingDecorKind,
                "", "", 0, 0, 0, 1f, 0f, false, editingDecorColor, 0, 0,
                editingDecorColor, null));
        }
        closeDecorEdit();
    }

    private void doDecorDelete() {
        if (editingDecorId != null) {
            Net.CH.sendToServer(new JournalBlockPacket(
                JournalBlockPacket.OP_DELETE, editingDecorId, journalView.getDay(), editingDecorKind,
                "", "", 0, 0, 0, 1f, 0f, false, 0x7A3B2A, 0, 0, 0x7A3B2A, null));
        }
        closeDecorEdit();
    }

    private void closeJournalInput() {
        journalInput = false;
        editingBlockId = null;
        m_169411_(journalTitleBox);
        m_7522_(null);
    }

    private void doJournalSave() {
        String title = journalTitleBox.m_94155_().trim();
        String body = journalBody.toString().trim();
        if (title.isEmpty() && body.isEmpty()) { closeJournalInput(); return; }
        if (editingBlockId != null) {
            Net.CH.sendToServer(new JournalBlockPacket(
                JournalBlockPacket.OP_UPDATE, editingBlockId, journalView.getDay(), JournalBlock.KIND_TEXT,
                title, body, 0, 0, 0, 1f, 0f,
                editingHideOverlay, editingTitleColor, editingFrame, 0,
                editingTitleColor, null));
        } else {
            int[] pl = journalView.defaultPlacement(ClientChronicle.DATA, f_96547_);
            Net.CH.sendToServer(new JournalBlockPacket(
                JournalBlockPacket.OP_ADD, "", journalView.getDay(), JournalBlock.KIND_TEXT, title, body, pl[0], pl[1], pl[2],
                1f, 0f, editingHideOverlay, editingTitleColor, editingFrame, 0,
                editingTitleColor, null));
        }
        closeJournalInput();
    }

    private void doJournalDelete() {
        if (editingBlockId != null) {
            Net.CH.sendToServer(new JournalBlockPacket(
                JournalBlockPacket.OP_DELETE, editingBlockId, journalView.getDay(), JournalBlock.KIND_TEXT, "", "", 0, 0, 0, 1f, 0f,
                false, 0x7A3B2A, 0, 0, 0x7A3B2A, null));
        }
        closeJournalInput();
    }

    private void drawStickerPicker(GuiGraphics g, int mouseX, int mouseY) {
        int cols = 5, rows = 2, cell = 26;
        int pw = cols * cell + 16, ph = rows * cell + 40;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x66000000);
        g.m_280509_(px, py, px + pw, py + ph, 0xF21B1208);
        g.m_280509_(px, py, px + pw, py + 1, 0xFF6B4A2A);
        g.m_280509_(px, py + ph - 1, px + pw, py + ph, 0xFF6B4A2A);
        Component t = hw("chronicle.gui.journal_sticker");
        g.m_280614_(f_96547_, t, px + (pw - f_96547_.m_92852_(t)) / 2, py + 6, 0xEAD9AE, false);
        drawDecorPalette(g, px + 8, py + ph - 22, mouseX, mouseY);
        for (int i = 0; i < JournalDecor.STICKER_COUNT; i++) {
            int col = i % cols, row = i / cols;
            int x = px + 8 + col * cell, y = py + 20 + row * cell;
            boolean h = over(mouseX, mouseY, x, y, cell - 4, cell - 4);
            if (h) g.m_280509_(x, y, x + cell - 4, y + cell - 4, 0x447A3B2A);
            JournalDecor.drawSticker(g, x + 3, y + 3, 1.0f, i, decorColor);
        }
    }

    private void drawDividerPicker(GuiGraphics g, int mouseX, int mouseY) {
        int pw = 200, ph = 144;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x66000000);
        g.m_280509_(px, py, px + pw, py + ph, 0xF21B1208);
        g.m_280509_(px, py, px + pw, py + 1, 0xFF6B4A2A);
        g.m_280509_(px, py + ph - 1, px + pw, py + ph, 0xFF6B4A2A);
        Component t = hw("chronicle.gui.journal_divider");
        g.m_280614_(f_96547_, t, px + (pw - f_96547_.m_92852_(t)) / 2, py + 6, 0xEAD9AE, false);
        drawDecorPalette(g, px + 8, py + ph - 22, mouseX, mouseY);
        for (int i = 0; i < JournalDecor.DIVIDER_COUNT; i++) {
            int y = py + 22 + i * 20;
            boolean h = over(mouseX, mouseY, px + 8, y, pw - 16, 16);
            if (h) g.m_280509_(px + 8, y, px + pw - 8, y + 16, 0x447A3B2A);
            JournalDecor.drawDivider(g, px + 14, y + 4, pw - 28, 1.0f, i, decorColor);
        }
    }

    private void drawDecorPalette(GuiGraphics g, int x, int y, int mouseX, int mouseY) {
        int sw = 12, gap = 3;
        for (int i = 0; i < DECOR_PALETTE.length; i++) {
            int cx = x + i * (sw + gap);
            g.m_280509_(cx, y, cx + sw, y + sw, 0xFF000000 | DECOR_PALETTE[i]);
            if (DECOR_PALETTE[i] == decorColor) {
                g.m_280509_(cx - 1, y - 1, cx + sw + 1, y, 0xFFEAD9AE);
                g.m_280509_(cx - 1, y + sw, cx + sw + 1, y + sw + 1, 0xFFEAD9AE);
                g.m_280509_(cx - 1, y, cx, y + sw, 0xFFEAD9AE);
                g.m_280509_(cx + sw, y, cx + sw + 1, y + sw, 0xFFEAD9AE);
            }
        }
    }

    private boolean handleStickerPickerClick(double mx, double my) {
        int cols = 5, rows = 2, cell = 26;
        int pw = cols * cell + 16, ph = rows * cell + 40;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
        if (handleDecorPaletteClick(mx, my, px + 8, py + ph - 22)) return true;
        for (int i = 0; i < JournalDecor.STICKER_COUNT; i++) {
            int col = i % cols, row = i / cols;
            int x = px + 8 + col * cell, y = py + 20 + row * cell;
            if (over(mx, my, x, y, cell - 4, cell - 4)) {
                journalView.placeSticker(i, decorColor);
                stickerPicker = false;
                return true;
            }
        }
        if (!over(mx, my, px, py, pw, ph)) stickerPicker = false;
        return true;
    }

    private boolean handleDividerPickerClick(double mx, double my) {
        int pw = 200, ph = 144;
        int px = (f_96543_ - pw) / 2, py = (f_96544_ - ph) / 2;
        if (handleDecorPaletteClick(mx, my, px + 8, py + ph - 22)) return true;
        for (int i = 0; i < JournalDecor.DIVIDER_COUNT; i++) {
            int y = py + 22 + i * 20;
            if (over(mx, my, px + 8, y, pw - 16, 16)) {
                journalView.placeDivider(i, decorColor);
                dividerPicker = false;
                return true;
            }
        }
        if (!over(mx, my, px, py, pw, ph)) dividerPicker = false;
        return true;
    }

    private boolean handleDecorPaletteClick(double mx, double my, int x, int y) {
        int sw = 12, gap = 3;
        for (int i = 0; i < DECOR_PALETTE.length; i++) {
            int cx = x + i * (sw + gap);
            if (over(mx, my, cx, y, sw, sw)) {
                decorColor = DECOR_PALETTE[i];
                journalView.setDoodleColor(decorColor);
                return true;
            }
        }
        return false;
    }

    private static boolean over(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override public boolean m_7043_() { return false; }

    public void addDialogWidget(AbstractWidget w) { m_142416_(w); }

    public void removeDialogWidget(GuiEventListener w) { m_169411_(w); }
}
