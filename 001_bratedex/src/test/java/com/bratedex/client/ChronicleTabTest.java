/*
 * Drives the Chronicle screen through typed commands and checks the text it draws, starting each
 * test from a fresh day-1 Chronicle.
 */
package com.bratedex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;
import com.bratedex.net.AddNotePacket;
import com.bratedex.net.Net;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Chronicle tab: days as two-page spreads, turned by arrows and keys, and the Add Entry note. */
class ChronicleTabTest extends InGame {
    /**
     * Screen positions of the Add Entry button and of the note's Save and Cancel buttons.
     */
    private static final String ADD = "click 150 235", SAVE = "click 155 155", CANCEL = "click 295 155";

    @BeforeEach
    void fresh() {
        freshChronicle();
    }

    /**
     * Player notes are the literal entries of a day, with their text in the first argument, read
     * from the client's copy.
     */
    private static List<String> notes(int day) {
        return ClientChronicle.DATA.entries.getOrDefault(day, List.of()).stream()
                .filter(e -> e.literal).map(e -> e.args.get(0)).toList();
    }

    @Test
    void daysAreSpreadsTurnedByArrowsAndKeys() {
        // Time 48000 is day 3 at 24000 a day; all 14 notes land on day 3 and overflow onto a
        // second page, which holds notes 13 and 14.
        run("time 48000", "tick 20");
        for (int i = 1; i <= 14; i++) Net.CH.sendToServer(new AddNotePacket("Note " + i));
        run("use");

        // day 1, day 2 (empty), then day 3 over two pages: the newest spread opens first
        assertTrue(game.screenText.containsAll(List.of("Day 3 (today)", "Day 3, cont.", "2 / 2", "Note 13", "Note 14")),
                game.screenText.toString());

        // Key 268 jumps to the oldest spread, days 1 and 2, with a page-turn sound; keys 262 and
        // 263 and the arrows at 346 and 120 move one page either way, and 269 returns to the
        // newest.
        assertTrue(run("key 268").contains("[sound] minecraft:item.book.page_turn"));
        assertTrue(game.screenText.containsAll(List.of("Day 1", "Day 2", "Discovered the", "1 / 2")));
        assertTrue(shows("Nothing worth"));
        run("key 262");
        assertTrue(shows("2 / 2"));
        run("key 263");
        assertTrue(shows("1 / 2"));
        run("key 269");
        assertTrue(shows("2 / 2"));
        run("click 120 235");
        assertTrue(shows("1 / 2"), "the back arrow");
        run("click 346 235");
        assertTrue(shows("2 / 2"), "the forward arrow");
    }

    @Test
    void addEntrySendsTheNoteOnEnterOrSaveAndDropsItOnEscapeOrCancel() {
        run("use");
        // Enter and SAVE keep a note, while key 256 and CANCEL drop it, so two of the four reach
        // day 1.
        run(ADD, "type Found a cave", "key 257");
        run(ADD, "type Lost my pick", "key 256");
        run(ADD, "type Saw a witch", SAVE);
        run(ADD, "type Nothing", CANCEL);

        assertEquals(List.of("Found a cave", "Saw a witch"), notes(1));
        assertTrue(game.minecraft.f_91080_ instanceof ChronicleScreen, "Escape closed only the note");
        assertTrue(shows("Found a cave"), "the open Chronicle shows the new note");
    }

    @Test
    void addEntryIsOnlyOnTheSpreadWithToday() {
        // Time 240000 is day 11; the oldest spread has no Add Entry button, so clicking its place
        // writes nothing to day 11.
        run("time 240000", "tick 20", "use", "key 268");
        assertFalse(shows("Add Entry"));
        run(ADD, "type Old news", "key 257");
        assertTrue(notes(11).isEmpty());
        run("key 269");
        assertTrue(shows("Add Entry"));
    }
}
