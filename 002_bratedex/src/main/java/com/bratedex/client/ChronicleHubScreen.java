/*
 * A Minecraft client screen that presents the current world's recorded play sessions in four tabs:
 * a summary of the first stored session with all-time records, a searchable journal with an inline
 * editor, a month calendar shaded by play time, and an analytics view with totals and a daily bar
 * chart. The constructor loads the world's sessions once, and each save or favorite toggle writes
 * through ChronicleRepository and reloads them. Widgets are never updated in place; every change
 * of tab, filter, search text, scroll, month or selection clears them and calls init again, so all
 * view state lives in this screen's fields. extractRenderState paints the panels and text for the
 * active tab, then lets the base screen draw the widgets on top. When the centred panel is
 * narrower than 620 pixels, the journal switches to a compact layout where the list and the editor
 * take turns.
 */
package com.bratedex.client;

import com.bratedex.journal.AnalyticsService;
import com.bratedex.journal.CalendarService;
import com.bratedex.journal.JournalModels;
import com.bratedex.journal.RecordsService;
import com.bratedex.journal.SessionFilter;
import com.bratedex.journal.SessionSummaryService;
import com.bratedex.storage.ChronicleRepository;
import com.bratedex.storage.SessionRecord;
import com.bratedex.storage.WorldSessions;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class ChronicleHubScreen extends Screen {
    /**
     * Used both as the fallback label for untitled sessions and for the editor's date line, always
     * in the system default time zone.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("dd.MM");
    /**
     * The tab body spans from y 62 down to height minus 28; the tab buttons sit at y 34 to 54 and
     * the gold divider at y 56, just above it.
     */
    private static final int CONTENT_TOP = 62;
    private static final int FOOTER_HEIGHT = 28;

    private HubTab tab;
    /**
     * Replaced by a fresh load after every write, so selected must then be looked up again in the
     * new list.
     */
    private WorldSessions data;
    private final String worldKey;
    private final String worldLabel;
    /**
     * Starts as the first stored session, the same element the overview shows, or null for a world
     * with no sessions.
     */
    private SessionRecord selected;

    /**
     * These point at the widgets from the most recent init that built them; the Save button that
     * reads the editor boxes only exists alongside them.
     */
    private EditBox searchBox;
    private EditBox titleBox;
    private EditBox tagsBox;
    private MultiLineEditBox noteBox;

    /**
     * Search text and filter flags survive each rebuild and are pushed back into the new widgets
     * by initJournalWidgets.
     */
    private String search = "";
    private boolean favoritesOnly;
    private boolean deathsOnly;
    /**
     * Index into the filtered list of the first visible journal row.
     */
    private int scroll;
    private YearMonth month = YearMonth.now();
    /**
     * Window for the analytics tab in days: 7, 30, or -1 for all time.
     */
    private int analyticsDays = 30;
    /**
     * Set by the search responder so the rebuilt search box gets focus back after each keystroke.
     */
    private boolean restoreSearchFocus;
    /**
     * Only used in the compact layout: true shows the editor for the selected session in place of
     * the list.
     */
    private boolean compactEditing;

    /**
     * Opens on the overview tab.
     */
    public ChronicleHubScreen() {
        this(HubTab.OVERVIEW);
    }

    /**
     * World key and label are read once from SessionTracker; the key is reused for every later
     * load and update.
     */
    public ChronicleHubScreen(HubTab tab) {
        super(Component.translatable("chronicle.hub.title"));
        this.tab = tab;
        worldKey = SessionTracker.INSTANCE.worldKey();
        worldLabel = SessionTracker.INSTANCE.worldLabel();
        data = ChronicleRepository.loadWorld(worldKey);
        selected = data.sessions.isEmpty() ? null : data.sessions.get(0);
    }

    @Override
    protected void init() {
        int available = panelRight() - panelLeft();
        int buttonWidth = Math.min(104, (available - 12) / 4);
        int headerLeft = (this.width - (buttonWidth * 4 + 12)) / 2;
        for (HubTab item : HubTab.values()) {
            int x = headerLeft + item.ordinal() * (buttonWidth + 4);
            // The active tab's button carries a bullet prefix; it still works but switchTab
            // ignores a click on the current tab.
            Component label = item == tab ? Component.literal("• ").append(item.label()) : item.label();
            addRenderableWidget(Button.builder(label, button -> switchTab(item)).bounds(x, 34, buttonWidth, 20).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("chronicle.hub.close"), button -> onClose())
                .bounds(panelRight() - 100, this.height - 24, 100, 20)
                .build());
        if (tab == HubTab.JOURNAL) {
            initJournalWidgets();
        }
        // The month arrows flank the centred month name that renderCalendar draws at the same
        // height.
        if (tab == HubTab.CALENDAR) {
            addRenderableWidget(Button.builder(Component.literal("<"), button -> changeMonth(-1))
                    .bounds(this.width / 2 - 118, 70, 24, 18)
                    .build());
            addRenderableWidget(Button.builder(Component.literal(">"), button -> changeMonth(1))
                    .bounds(this.width / 2 + 94, 70, 24, 18)
                    .build());
        }
        if (tab == HubTab.ANALYTICS) {
            initAnalyticsWidgets();
        }
    }

    /**
     * Builds one of two layouts: in compact editing only a back button plus the editor; otherwise
     * the search box, two filter toggles, up to seven session rows and, on wide panels, the editor
     * beside them.
     */
    private void initJournalWidgets() {
        int left = panelLeft();
        // The editor is placed 4 px right of the panel edge so that it fills the whole panel while
        // the list is hidden.
        if (isCompact() && compactEditing && selected != null) {
            addRenderableWidget(Button.builder(Component.translatable("chronicle.editor.back"), button -> {
                compactEditing = false;
                refreshWidgets();
            }).bounds(left + 12, 72, 82, 20).build());
            initEditorWidgets(left + 4);
            return;
        }
        // A new search box is created on every rebuild, so the current text is restored from the
        // search field.
        searchBox = new EditBox(font, left + 12, 74, 170, 20, Component.translatable("chronicle.journal.search"));
        searchBox.setValue(search);
        searchBox.setHint(Component.translatable("chronicle.journal.search_hint"));
        // The value is set before the responder is attached, so restoring it does not fire the
        // responder and start another rebuild; each real edit rebuilds the screen so the rows
        // follow the filter.
        searchBox.setResponder(value -> {
            search = value;
            restoreSearchFocus = true;
            refreshWidgets();
        });
        addRenderableWidget(searchBox);

        // Compact panels use narrower filter buttons so both fit beside the 170 px search box.
        int filterWidth = isCompact() ? 78 : 92;
        addRenderableWidget(Button.builder(Component.translatable(favoritesOnly ? "chronicle.filter.favorites_on" : "chronicle.filter.favorites"), button -> {
            favoritesOnly = !favoritesOnly;
            refreshWidgets();
        }).bounds(left + 188, 74, filterWidth, 20).build());
        addRenderableWidget(Button.builder(Component.translatable(deathsOnly ? "chronicle.filter.deaths_on" : "chronicle.filter.deaths"), button -> {
            deathsOnly = !deathsOnly;
            refreshWidgets();
        }).bounds(left + 194 + filterWidth, 74, isCompact() ? 76 : 88, 20).build());

        List<SessionRecord> visible = filteredSessions();
        // Rows are 24 px tall on a 28 px step, so the seventh row starting at 104 ends at y 296.
        int rowStart = 104;
        // Shows at most seven rows starting at the scroll offset, kept within range for the
        // current filter, which typing or a filter button may have narrowed since the scroll.
        scroll = Math.min(scroll, Math.max(0, visible.size() - 7));
        for (int i = scroll; i < Math.min(visible.size(), scroll + 7); i++) {
            SessionRecord row = visible.get(i);
            // Untitled or blank-titled sessions are listed by their start time; titles are cut to
            // 22 characters.
            String label = row.title == null || row.title.isBlank()
                    ? DATE_FORMAT.format(Instant.ofEpochMilli(row.startedAt).atZone(ZoneId.systemDefault()))
                    : JournalWidgets.truncate(row.title, 22);
            // Example: with scroll 3, the row for index 5 is the third shown and sits at 104 + 2 *
            // 28 = 160.
            int rowY = rowStart + (i - scroll) * 28;
            // Each button captures its own row, so clicking selects that session even after the
            // list order is recomputed.
            addRenderableWidget(Button.builder(Component.literal(label), button -> selectSession(row))
                    .bounds(left + 12, rowY, isCompact() ? panelRight() - left - 24 : 174, 24)
                    .build());
        }
        // On wide panels the editor stays open next to the list whenever a session is selected.
        if (selected != null && !isCompact()) {
            initEditorWidgets(journalSplit() + 8);
        }
        // Runs after all widgets are added so the focus lands on the box that is actually on
        // screen; the cursor goes to the end so typing continues after the existing text.
        if (restoreSearchFocus && searchBox != null) {
            setFocused(searchBox);
            searchBox.setFocused(true);
            searchBox.moveCursorToEnd(false);
            restoreSearchFocus = false;
        }
    }

    /**
     * Expects selected to be non-null, which both callers check first. In the wide layout the
     * boxes sit 10 px below the labels from renderEditorLabels: with the body top at 62, the title
     * label is at 142 and its box at 152, tags at 184 and 194, and the note at 226 and 236.
     */
    private void initEditorWidgets(int editorLeft) {
        // The editor runs from its left edge plus 12 to 12 px short of the panel's right edge.
        int editorWidth = panelRight() - editorLeft - 24;
        int titleY = isCompact() ? 118 : 152;
        int tagsY = isCompact() ? 142 : 194;
        int noteY = isCompact() ? 166 : 236;
        int noteHeight = isCompact() ? 20 : 80;
        int actionsY = isCompact() ? 188 : 324;

        titleBox = new EditBox(font, editorLeft + 12, titleY, editorWidth, 20, Component.translatable("chronicle.editor.title"));
        // Input limits are 120 characters for the title, 180 for tags and 2000 for the note.
        titleBox.setMaxLength(120);
        titleBox.setValue(selected.title == null ? "" : selected.title);
        titleBox.setHint(Component.translatable("chronicle.editor.title"));
        tagsBox = new EditBox(font, editorLeft + 12, tagsY, editorWidth, 20, Component.translatable("chronicle.editor.tags"));
        tagsBox.setMaxLength(180);
        // Tags are joined with a comma and space, which saveEdits splits and trims back into the
        // same list.
        tagsBox.setValue(selected.tags == null ? "" : String.join(", ", selected.tags));
        tagsBox.setHint(Component.translatable("chronicle.editor.tags"));
        // In compact mode the note box is a single 20 px line so the editor fits into the shorter
        // layout.
        noteBox = MultiLineEditBox.builder()
                .setX(editorLeft + 12)
                .setY(noteY)
                .setPlaceholder(Component.translatable("chronicle.editor.note_hint"))
                .setShowBackground(true)
                .build(font, editorWidth, noteHeight, Component.translatable("chronicle.editor.note"));
        noteBox.setCharacterLimit(2000);
        noteBox.setValue(selected.note == null ? "" : selected.note);
        addRenderableWidget(titleBox);
        addRenderableWidget(tagsBox);
        addRenderableWidget(noteBox);
        addRenderableWidget(Button.builder(Component.translatable("chronicle.editor.save"), button -> saveEdits())
                .bounds(editorLeft + 12, actionsY, isCompact() ? 78 : 88, 20)
                .build());
        // The label reflects the stored favorite state and flips after toggleFavorite reloads and
        // rebuilds.
        addRenderableWidget(Button.builder(Component.translatable(selected.favorite ? "chronicle.editor.unfavorite" : "chronicle.editor.favorite"), button -> toggleFavorite())
                .bounds(editorLeft + (isCompact() ? 96 : 106), actionsY, isCompact() ? 112 : 126, 20)
                .build());
        // Compact layouts put Export on the action row after the other two buttons; wide layouts
        // move it to its own row at y 348.
        addRenderableWidget(Button.builder(Component.translatable("chronicle.recap.export"), button -> exportSelected())
                .bounds(editorLeft + (isCompact() ? 214 : 12), isCompact() ? actionsY : 348, isCompact() ? 100 : 110, 20)
                .build());
    }

    /**
     * Three range buttons set analyticsDays to 7, 30 or -1 (all time), spaced 88 px apart; the
     * wrapped-card export sits at the right edge.
     */
    private void initAnalyticsWidgets() {
        int x = panelLeft() + 12;
        for (int i = 0; i < 3; i++) {
            // Declared inside the loop, so each button's lambda captures its own value.
            int days = i == 0 ? 7 : (i == 1 ? 30 : -1);
            String key = i == 0 ? "chronicle.analytics.7d" : (i == 1 ? "chronicle.analytics.30d" : "chronicle.analytics.all");
            addRenderableWidget(Button.builder(Component.translatable(key), button -> {
                analyticsDays = days;
                refreshWidgets();
            }).bounds(x + i * 88, 72, 82, 18).build());
        }
        // The wrapped export always uses the current calendar month, not the month shown on the
        // calendar tab.
        addRenderableWidget(Button.builder(Component.translatable("chronicle.recap.wrapped"), button -> exportMonth())
                .bounds(panelRight() - 112, 72, 100, 18)
                .build());
    }

    /**
     * Changing tab rebuilds all widgets because each tab adds its own set in init.
     */
    private void switchTab(HubTab next) {
        if (tab == next) return;
        tab = next;
        clearWidgets();
        init();
    }

    private void refreshWidgets() {
        clearWidgets();
        init();
    }

    /**
     * In the compact layout, picking a row also switches the journal to the editor view.
     */
    private void selectSession(SessionRecord session) {
        selected = session;
        if (isCompact()) {
            compactEditing = true;
        }
        refreshWidgets();
    }

    /**
     * Sends only the id, the three text fields and the unchanged favorite flag, then reloads and
     * reselects the session by id, keeping the old object if the id is no longer found. An empty
     * tags box splits into a list holding one empty string.
     */
    private void saveEdits() {
        if (selected == null || titleBox == null || tagsBox == null || noteBox == null) return;
        SessionRecord edits = new SessionRecord();
        edits.id = selected.id;
        edits.title = titleBox.getValue();
        edits.note = noteBox.getValue();
        // The tags text is split on commas, and each piece is stored trimmed.
        edits.tags = List.of(tagsBox.getValue().split(",")).stream().map(String::trim).toList();
        edits.favorite = selected.favorite;
        ChronicleRepository.updateSession(worldKey, edits);
        data = ChronicleRepository.loadWorld(worldKey);
        // The lambda reads selected.id before the assignment takes effect, so it matches against
        // the session that was being edited.
        selected = data.sessions.stream().filter(s -> s.id.equals(selected.id)).findFirst().orElse(selected);
        refreshWidgets();
    }

    /**
     * Builds the update from the stored fields of selected, not from the editor boxes, so unsaved
     * text in the boxes is not written and is replaced by the stored values on the rebuild that
     * follows.
     */
    private void toggleFavorite() {
        if (selected == null) return;
        SessionRecord edits = new SessionRecord();
        edits.id = selected.id;
        edits.title = selected.title;
        edits.note = selected.note;
        edits.tags = selected.tags;
        edits.favorite = !selected.favorite;
        ChronicleRepository.updateSession(worldKey, edits);
        data = ChronicleRepository.loadWorld(worldKey);
        // Matches on edits.id, an effectively final local, since selected is being reassigned on
        // this line.
        selected = data.sessions.stream().filter(s -> s.id.equals(edits.id)).findFirst().orElse(selected);
        refreshWidgets();
    }

    /**
     * Reports the result as a chat message: the saved file name on success, or the exception
     * message when writing fails.
     */
    private void exportSelected() {
        if (selected == null) return;
        try {
            var file = CardRenderer.exportSessionCard(worldLabel, selected);
            message(Component.translatable("chronicle.card.saved", file.getFileName().toString()));
        } catch (IOException e) {
            message(Component.translatable("chronicle.card.failed", e.getMessage()));
        }
    }

    /**
     * Collects the sessions whose start falls in the current month in the system time zone; with
     * none, it reports that and writes no file.
     */
    private void exportMonth() {
        YearMonth current = YearMonth.now();
        var sessions = data.sessions.stream()
                .filter(s -> YearMonth.from(Instant.ofEpochMilli(s.startedAt).atZone(ZoneId.systemDefault())).equals(current))
                .toList();
        if (sessions.isEmpty()) {
            message(Component.translatable("chronicle.wrapped.empty"));
            return;
        }
        try {
            var file = CardRenderer.exportWrappedCard(worldLabel, sessions, current);
            message(Component.translatable("chronicle.card.saved", file.getFileName().toString()));
        } catch (IOException e) {
            message(Component.translatable("chronicle.card.failed", e.getMessage()));
        }
    }

    /**
     * Messages are dropped silently when there is no local player.
     */
    private void message(Component text) {
        if (minecraft.player != null) minecraft.player.sendSystemMessage(text);
    }

    /**
     * YearMonth carries over across years, so stepping back from January gives December of the
     * previous year; the rebuild keeps the arrow buttons in place.
     */
    private void changeMonth(int amount) {
        month = month.plusMonths(amount);
        refreshWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, JournalWidgets.BACKGROUND);
        int left = panelLeft();
        int right = panelRight();
        graphics.fill(left, 8, right, 28, JournalWidgets.PANEL_ALT);
        graphics.fill(left, 8, left + 4, 28, JournalWidgets.GOLD);
        graphics.text(this.font, this.title, left + 14, 12, JournalWidgets.TEXT);
        // The world label is cut to 34 characters so it fits in the 180 px at the right of the
        // title bar.
        graphics.text(this.font, Component.translatable("chronicle.hub.world", JournalWidgets.truncate(worldLabel, 34)), right - 180, 12, JournalWidgets.MUTED);
        graphics.fill(left, 56, right, 57, JournalWidgets.GOLD_DIM);
        if (tab == HubTab.OVERVIEW) renderOverview(graphics, left, CONTENT_TOP, right, this.height - FOOTER_HEIGHT);
        if (tab == HubTab.JOURNAL) renderJournal(graphics, left, CONTENT_TOP, right, this.height - FOOTER_HEIGHT);
        if (tab == HubTab.CALENDAR) renderCalendar(graphics, left, CONTENT_TOP, right, this.height - FOOTER_HEIGHT);
        if (tab == HubTab.ANALYTICS) renderAnalytics(graphics, left, CONTENT_TOP, right, this.height - FOOTER_HEIGHT);
        graphics.fill(left, this.height - FOOTER_HEIGHT, right, this.height - FOOTER_HEIGHT + 1, JournalWidgets.LINE);
        graphics.text(this.font, Component.translatable("chronicle.hub.local"), left + 4, this.height - 18, JournalWidgets.MUTED);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Shows duration, title, three stat tiles and the last position for the first stored session,
     * plus records across all sessions when there is room.
     */
    private void renderOverview(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        JournalWidgets.panel(graphics, left, top, right, bottom);
        if (data.sessions.isEmpty()) {
            empty(graphics, left, top, right, bottom, "chronicle.hub.empty");
            return;
        }
        SessionRecord latest = data.sessions.get(0);
        var summary = SessionSummaryService.summarize(latest);
        // Example: a screen 280 tall gives a body from 62 to 252, only 190 px, so spacing tightens
        // and the records block is left out.
        boolean shortScreen = (bottom - top) < 230;
        graphics.text(this.font, Component.translatable("chronicle.overview.last"), left + 16, top + (shortScreen ? 10 : 18), JournalWidgets.MUTED);
        graphics.text(this.font, Component.literal(WelcomeBack.formatDuration(summary.durationMs())), left + 16, top + (shortScreen ? 26 : 38), JournalWidgets.GOLD);
        graphics.text(this.font, Component.literal(latest.title == null || latest.title.isBlank() ? DATE_FORMAT.format(Instant.ofEpochMilli(latest.startedAt).atZone(ZoneId.systemDefault())) : latest.title), left + 16, top + (shortScreen ? 42 : 58), JournalWidgets.TEXT);

        int tileY = top + (shortScreen ? 58 : 88);
        // The 48 px taken off covers the 16 px margins on both sides and two 8 px gaps; a 720 px
        // panel gives tiles 224 px wide.
        int tileW = (right - left - 48) / 3;
        JournalWidgets.statTile(graphics, this.font, left + 16, tileY, tileW, Component.translatable("chronicle.card.blocks").getString(), JournalWidgets.number(summary.blocksMined()), JournalWidgets.GOLD);
        JournalWidgets.statTile(graphics, this.font, left + 24 + tileW, tileY, tileW, Component.translatable("chronicle.card.distance").getString(), WelcomeBack.formatDistance(summary.distanceCm()), JournalWidgets.TEAL);
        // The death tile turns the danger colour as soon as the count is above zero.
        JournalWidgets.statTile(graphics, this.font, left + 32 + tileW * 2, tileY, tileW, Component.translatable("chronicle.card.deaths").getString(), String.valueOf(summary.deaths()), summary.deaths() == 0 ? JournalWidgets.TEAL : JournalWidgets.DANGER);
        graphics.text(this.font, Component.translatable("chronicle.overview.left_off"), left + 16, tileY + (shortScreen ? 54 : 72), JournalWidgets.MUTED);
        // A session with no recorded biome shows a question mark before its last coordinates.
        graphics.text(this.font, Component.literal((summary.biome() == null ? "?" : summary.biome()) + "  " + latest.lastX + ", " + latest.lastY + ", " + latest.lastZ), left + 16, tileY + (shortScreen ? 68 : 90), JournalWidgets.TEXT);
        if (shortScreen) return;

        var records = RecordsService.find(data.sessions);
        graphics.text(this.font, Component.translatable("chronicle.overview.records"), left + 16, tileY + 124, JournalWidgets.GOLD);
        graphics.text(this.font, Component.translatable("chronicle.overview.longest", WelcomeBack.formatDuration(records.longestSessionMs())), left + 16, tileY + 142, JournalWidgets.MUTED);
        graphics.text(this.font, Component.translatable("chronicle.overview.mined", JournalWidgets.number(records.mostBlocks())), left + 16, tileY + 158, JournalWidgets.MUTED);
    }

    /**
     * Draws only the panels, counts and labels; the list rows and editor boxes themselves are
     * widgets from initJournalWidgets.
     */
    private void renderJournal(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        if (isCompact() && compactEditing && selected != null) {
            JournalWidgets.panel(graphics, left, top, right, bottom);
            renderEditorLabels(graphics, left + 4, top, selected);
            return;
        }
        int split = journalSplit();
        // Without the side editor, the list panel spans the full width.
        if (isCompact()) split = right;
        JournalWidgets.panel(graphics, left, top, split, bottom);
        if (!isCompact()) JournalWidgets.panel(graphics, split + 8, top, right, bottom);
        // The count sits at top - 2, in the gap between the tab buttons and the panel.
        graphics.text(this.font, Component.translatable("chronicle.journal.entries", filteredSessions().size()), left + 12, top - 2, JournalWidgets.MUTED);
        if (filteredSessions().isEmpty()) {
            empty(graphics, left + 12, top + 44, split - 12, bottom, "chronicle.journal.empty");
        }
        // Compact layouts stop here; their editor is drawn by the early branch above once a row is
        // picked.
        if (isCompact()) return;
        if (selected == null) {
            empty(graphics, split + 12, top + 24, right - 12, bottom, "chronicle.editor.empty");
            return;
        }
        renderEditorLabels(graphics, split + 8, top, selected);
    }

    /**
     * Draws the stats and field captions for a session; in compact mode it shows just one line of
     * duration and metrics next to the back button, since the boxes are not captioned there.
     */
    private void renderEditorLabels(GuiGraphicsExtractor graphics, int editorLeft, int top, SessionRecord session) {
        var summary = SessionSummaryService.summarize(session);
        // In compact mode the heading moves 106 px right so it clears the 82 px back button at
        // left + 12.
        graphics.text(this.font, Component.translatable("chronicle.editor.stats"), editorLeft + (isCompact() ? 106 : 12), top + (isCompact() ? 14 : 18), JournalWidgets.GOLD);
        if (isCompact()) {
            graphics.text(this.font, Component.translatable("chronicle.editor.duration", WelcomeBack.formatDuration(summary.durationMs())), editorLeft + 12, top + 34, JournalWidgets.TEXT);
            graphics.text(this.font, Component.translatable("chronicle.editor.metrics",
                    JournalWidgets.number(summary.blocksMined()),
                    WelcomeBack.formatDistance(summary.distanceCm()),
                    summary.mobKills(), summary.deaths()), editorLeft + 120, top + 34, JournalWidgets.MUTED);
            return;
        }
        graphics.text(this.font, Component.translatable("chronicle.editor.date", DATE_FORMAT.format(Instant.ofEpochMilli(session.startedAt).atZone(ZoneId.systemDefault()))), editorLeft + 12, top + 34, JournalWidgets.MUTED);
        graphics.text(this.font, Component.translatable("chronicle.editor.duration", WelcomeBack.formatDuration(summary.durationMs())), editorLeft + 12, top + 50, JournalWidgets.TEXT);
        graphics.text(this.font, Component.translatable("chronicle.editor.metrics",
                JournalWidgets.number(summary.blocksMined()),
                WelcomeBack.formatDistance(summary.distanceCm()),
                summary.mobKills(), summary.deaths()), editorLeft + 12, top + 66, JournalWidgets.MUTED);
        graphics.text(this.font, Component.translatable("chronicle.editor.title"), editorLeft + 12, top + 80, JournalWidgets.MUTED);
        graphics.text(this.font, Component.translatable("chronicle.editor.tags"), editorLeft + 12, top + 122, JournalWidgets.MUTED);
        graphics.text(this.font, Component.translatable("chronicle.editor.note"), editorLeft + 12, top + 164, JournalWidgets.MUTED);
    }

    /**
     * Lays out a Monday-first grid for the shown month, with each day cell shaded by its total
     * play time and showing the session count.
     */
    private void renderCalendar(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        JournalWidgets.panel(graphics, left, top, right, bottom);
        // The standalone month pattern LLLL gives the month's name in the default locale.
        graphics.centeredText(this.font, Component.literal(month.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()))), this.width / 2, top + 16, JournalWidgets.TEXT);
        Map<LocalDate, List<SessionRecord>> grouped = CalendarService.groupByDay(data.sessions, ZoneId.systemDefault());
        int gridTop = top + 42;
        int cellW = (right - left - 32) / 7;
        // Cells are at most 34 px tall and shrink so six week rows fit above the footer.
        int cellH = Math.min(34, (bottom - gridTop - 32) / 6);
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < 7; i++) {
            graphics.centeredText(this.font, Component.literal(days[i]), left + 16 + cellW * i + cellW / 2, gridTop, JournalWidgets.MUTED);
        }
        LocalDate first = month.atDay(1);
        // Example: a month starting on a Wednesday (value 3) has offset 2, so day 10 gets index
        // 11, which is column 4 (Friday) of row 1.
        int offset = first.getDayOfWeek().getValue() - 1;
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            int index = offset + day - 1;
            int x = left + 16 + (index % 7) * cellW;
            int y = gridTop + 18 + (index / 7) * cellH;
            // Sessions are grouped by start day in the system time zone, and days without any get
            // an empty list.
            List<SessionRecord> daySessions = grouped.getOrDefault(month.atDay(day), List.of());
            long time = daySessions.stream().mapToLong(s -> SessionSummaryService.summarize(s).durationMs()).sum();
            // Shade by total play time: none, under 30 min, under 2 h, longer
            int shade = time == 0L ? 0xFF252B30 : time < 1_800_000L ? 0xFF455541 : time < 7_200_000L ? 0xFF6C6D38 : 0xFFA17A27;
            graphics.fill(x, y, x + cellW - 4, y + cellH - 4, shade);
            graphics.centeredText(this.font, Component.literal(String.valueOf(day)), x + (cellW - 4) / 2, y + 7, JournalWidgets.TEXT);
            // The count only shows on days with some play time, so a day whose sessions add up to
            // zero shows none.
            if (time > 0L) {
                graphics.centeredText(this.font, Component.literal(daySessions.size() + "x"), x + (cellW - 4) / 2, y + 19, JournalWidgets.MUTED);
            }
        }
    }

    /**
     * Totals and the daily chart cover the chosen window ending now; for all time the window
     * starts at the earliest session start, or at now when there are none.
     */
    private void renderAnalytics(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        JournalWidgets.panel(graphics, left, top, right, bottom);
        Instant to = Instant.now();
        Instant from = analyticsDays < 0
                ? data.sessions.stream().min(Comparator.comparingLong(s -> s.startedAt)).map(s -> Instant.ofEpochMilli(s.startedAt)).orElse(to)
                : to.minusSeconds(analyticsDays * 86400L);
        var analytics = AnalyticsService.aggregate(data.sessions, from, to.plusMillis(1));
        int tileW = (right - left - 64) / 4;
        JournalWidgets.statTile(graphics, this.font, left + 16, top + 40, tileW, Component.translatable("chronicle.analytics.time").getString(), WelcomeBack.formatDuration(analytics.durationMs()), JournalWidgets.GOLD);
        JournalWidgets.statTile(graphics, this.font, left + 24 + tileW, top + 40, tileW, Component.translatable("chronicle.card.blocks").getString(), JournalWidgets.number(analytics.blocksMined()), JournalWidgets.GOLD);
        JournalWidgets.statTile(graphics, this.font, left + 32 + tileW * 2, top + 40, tileW, Component.translatable("chronicle.card.kills").getString(), String.valueOf(analytics.mobKills()), JournalWidgets.TEAL);
        JournalWidgets.statTile(graphics, this.font, left + 40 + tileW * 3, top + 40, tileW, Component.translatable("chronicle.analytics.days").getString(), String.valueOf(analytics.activeDays()), JournalWidgets.TEAL);
        graphics.text(this.font, Component.translatable("chronicle.analytics.trend"), left + 16, top + 104, JournalWidgets.GOLD);
        // With no daily points the maximum falls back to 1.
        long max = analytics.daily().stream().mapToLong(JournalModels.DayPoint::durationMs).max().orElse(1L);
        // Example: 30 points on a 720 px panel gives bars (720 - 32) / 30 = 22 px apart, never
        // less than 8.
        int barWidth = Math.max(8, (right - left - 32) / Math.max(1, analytics.daily().size()));
        int baseY = bottom - 18;
        // Bar height is capped to between 12 and 72 px, depending on the room left below the tiles
        // and trend heading.
        int maxBarHeight = Math.max(12, Math.min(72, bottom - top - 122));
        for (int i = 0; i < analytics.daily().size(); i++) {
            JournalModels.DayPoint point = analytics.daily().get(i);
            // Example: with a 72 px cap, a 1 hour day against a 2 hour maximum draws 36 px; any
            // day draws at least 3 px.
            int barH = (int) Math.max(3L, maxBarHeight * point.durationMs() / max);
            int x = left + 16 + i * barWidth;
            graphics.fill(x, baseY - barH, x + Math.max(4, barWidth - 3), baseY, JournalWidgets.GOLD_DIM);
            // Labels go on every size/6-th bar, so 30 points are labelled at 0, 5, 10, 15, 20 and
            // 25.
            if (i % Math.max(1, analytics.daily().size() / 6) == 0) {
                graphics.text(this.font, Component.literal(DAY_FORMAT.format(point.date().atStartOfDay())), x, baseY + 4, JournalWidgets.MUTED);
            }
        }
    }

    /**
     * Centres a translated message in the given box, never closer than 24 px to its top.
     */
    private void empty(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom, String key) {
        graphics.centeredText(this.font, Component.translatable(key), (left + right) / 2, Math.max(top + 24, (top + bottom) / 2), JournalWidgets.MUTED);
    }

    /**
     * Recomputed from data on every call using the current search text and the two filter flags;
     * the two null options are left unset.
     */
    private List<SessionRecord> filteredSessions() {
        var options = new SessionFilter.FilterOptions(null, null, favoritesOnly, deathsOnly);
        return data.sessions.stream().filter(s -> SessionFilter.matches(s, search, options)).toList();
    }

    /**
     * The panel is centred and at most 720 px wide, with a 12 px margin: on a 500 px screen it
     * runs from 12 to 488, which is 476 px and so compact.
     */
    private int panelLeft() {
        return Math.max(12, this.width / 2 - 360);
    }

    private int panelRight() {
        return Math.min(this.width - 12, this.width / 2 + 360);
    }

    private boolean isCompact() {
        return panelRight() - panelLeft() < 620;
    }

    /**
     * On wide panels the list takes three fifths of the width, capped at 410 px; a 720 px panel
     * splits at left + 410.
     */
    private int journalSplit() {
        return panelLeft() + Math.min(410, (panelRight() - panelLeft()) * 3 / 5);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (tab == HubTab.JOURNAL && !filteredSessions().isEmpty()) {
            int max = Math.max(0, filteredSessions().size() - 7);
            scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(scrollY)));
            refreshWidgets();
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (getFocused() instanceof EditBox || getFocused() instanceof MultiLineEditBox) {
            return super.keyPressed(event);
        }
        if (event.key() == InputConstants.KEY_LEFT) {
            // Left moves to the previous tab and wraps from the first to the last. The length
            // is added before subtracting so the modulo never sees a negative value.
            switchTab(HubTab.values()[(tab.ordinal() + HubTab.values().length - 1) % HubTab.values().length]);
            return true;
        }
        if (event.key() == InputConstants.KEY_RIGHT) {
            // Right moves to the next tab and wraps from the last to the first.
            switchTab(HubTab.values()[(tab.ordinal() + 1) % HubTab.values().length]);
            return true;
        }
        return super.keyPressed(event);
    }

    /**
     * The declaration order matters: ordinal sets each tab button's position and the order that
     * the arrow keys cycle through.
     */
    public enum HubTab {
        OVERVIEW("chronicle.hub.overview"),
        JOURNAL("chronicle.hub.journal"),
        CALENDAR("chronicle.hub.calendar"),
        ANALYTICS("chronicle.hub.analytics");

        private final String key;

        HubTab(String key) {
            this.key = key;
        }

        Component label() {
            return Component.translatable(key);
        }
    }
}
