/*
 * Opens the Journal tab of a fresh Chronicle and works its tools through clicks, drags and keys.
 * The resulting JournalBlock list is read from the client copy, or from the server's data where a
 * test checks what was saved. Block positions in the assertions are screen positions less the page
 * origin 100, 56.
 */
package com.bratedex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;
import com.bratedex.data.JournalBlock;
import com.bratedex.net.JournalBlockPacket;
import com.bratedex.net.Net;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Journal tab: its page starts at screen 100, 56; the tools sit at 283, 295, 307, 319 and 331 on row 231. */
class JournalTabTest extends InGame {
    /**
     * WRITE opens a new text block's editor, and SAVE and DELETE are that editor's buttons.
     */
    private static final String WRITE = "click 145 235", SAVE = "click 104 219", DELETE = "click 225 219";
    private static final String STICKER = "click 283 231", DIVIDER = "click 295 231", PENCIL = "click 307 231",
            SELECT = "click 319 231", UNDO = "click 331 231";

    @BeforeEach
    void onTheJournal() {
        freshChronicle();
        // The click at 205, 10 switches the screen to the Journal tab.
        run("use", "click 205 10");
    }

    private static List<JournalBlock> blocks() {
        return ClientChronicle.DATA.journalBlocks;
    }

    /**
     * Block kinds as the tests check them: 1 for a sticker, 2 for a divider, 3 for a doodle.
     */
    private static List<Integer> kinds() {
        return blocks().stream().map(b -> b.kind).toList();
    }

    @Test
    void writeEditAndDeleteATextBlock() {
        // The editing keys turn the body "Hello world" into "ello woX newrl": the first and last
        // letters go, X is typed two characters from the end, and the clipboard text " new" is
        // pasted after it.
        run(WRITE, "type Trip", "key 258", "type Hello world", "key 268", "key 261", "key 269", "key 259",
                "key 263", "key 263", "type X", "clipboard  new", "key 86 2");
        // The clicks before SAVE set the options asserted next; a new text block sits at 0, 0 with
        // width 150.
        run("click 126 191", "click 292 191", "click 385 60", SAVE);

        JournalBlock b = blocks().get(0);
        assertEquals(List.of("Trip", "ello woX newrl"), List.of(b.title, b.body));
        assertEquals(List.of(0x2A4A6A, 3, 0, 0, 150), List.of(b.titleColor, b.frame, b.x, b.y, b.width));
        assertTrue(b.hideOverlay);

        // A button-1 click on the block reopens its editor; the first Enter moves from the title
        // to the body and the second saves, so " 2" is appended to the title.
        run("click 110 60 1", "type  2", "key 257", "key 257");
        assertEquals("Trip 2", blocks().get(0).title, "Enter moves from the title to the body, then saves");
        run("click 110 60 1", DELETE);
        assertTrue(blocks().isEmpty());
    }

    @Test
    void stickersAndDividersFromThePickersAreRecolouredAndDeleted() {
        // Each picker takes two clicks, a choice and then a placement; the sticker lands at 8, 8,
        // and the divider is 260 wide.
        run(STICKER, "click 222 161", "click 205 140");
        run(DIVIDER, "click 150 187", "click 240 128");
        JournalBlock sticker = blocks().get(0), divider = blocks().get(1);
        assertEquals(List.of(1, 6, 0x3A6A3A, 8, 8), List.of(sticker.kind, sticker.sticker, sticker.color, sticker.x, sticker.y));
        assertEquals(List.of(2, 2, 0x7A3B2A, 260), List.of(divider.kind, divider.sticker, divider.color, divider.width));

        // Reopening the sticker lets its colour be changed; a further reopen deletes it, leaving
        // only the divider.
        run("click 112 78 1", "click 293 130", "click 162 165");
        assertEquals(0x9A2A2A, blocks().get(0).color);
        run("click 112 78 1", "click 224 165");
        assertEquals(List.of(2), kinds());
    }

    @Test
    void pencilDoodlesAreMergedInAMarqueeAndUndone() {
        // Each stroke becomes its own doodle; the first starts at screen 300, 150, which is page
        // 200, 94, with one point for the press and one for each drag.
        run(PENCIL, "click 300 150", "drag 320 160", "drag 340 150", "release 340 150");
        run("click 300 180", "drag 330 190", "release 330 190", "key 256");
        assertEquals(List.of(3, 3), kinds());
        JournalBlock first = blocks().get(0);
        assertEquals(List.of(200, 94, 3), List.of(first.x, first.y, first.doodlePoints.size()));

        // A marquee over both strokes merges them into one doodle of 6 points (3 + 2 plus a
        // pen-up), and undo splits them again.
        run(SELECT, "click 290 140", "drag 360 200", "release 360 200", "key 256");
        assertEquals(List.of(3), kinds());
        assertEquals(6, blocks().get(0).doodlePoints.size(), "both strokes with a pen-up between");

        run(UNDO);
        assertEquals(List.of(3, 3), kinds());
    }

    @Test
    void aDoodleScaledByItsCornerFollowsItsDrawnSize() {
        run(PENCIL, "click 300 150", "drag 320 160", "drag 340 150", "release 340 150", "key 256");
        // Dragging the corner by 42, 20 doubles the 42 x 20 doodle to 84 x 40, so the scale is 2
        // while x and y stay put.
        run("click 310 155", "release 310 155", "click 342 170", "drag 384 190", "release 384 190");

        JournalBlock b = data().journalBlocks.get(0);
        assertEquals(2f, b.scale, 0.01f, "42 x 20 dragged to 84 x 40 from the pinned top-left");
        assertEquals(List.of(200, 94), List.of(b.x, b.y));
    }

    @Test
    void aBlockIsMovedWidenedScaledAndRotated() {
        run(WRITE, "type T", "key 257", "key 257");
        // The body drag of 10, 30 moves the block from 0, 0 to 10, 30; the 20 px handle drag
        // widens 150 to 170, and the next two drags set the scale and the rotation.
        run("click 150 65", "drag 160 95", "release 160 95");
        run("click 261 97", "drag 281 97", "release 281 97");
        run("click 281 109", "drag 314 112", "release 314 112");
        run("click 315 83", "drag 315 115", "release 315 115");

        JournalBlock b = data().journalBlocks.get(0);
        assertEquals(List.of(10, 30, 170), List.of(b.x, b.y, b.width));
        assertEquals(1.2f, b.scale, 0.01f);
        assertEquals(17.6f, b.rotation, 0.2f);
    }

    @Test
    void dayArrowsAndScrolling() {
        // Time 24000 is day 2; the back arrow and the keys move between day 1 and day 2, ending on
        // day 1.
        run("close", "time 24000", "tick 20", "use", "click 205 10");
        assertTrue(shows("DAY 2"));
        run("click 120 235");
        assertTrue(shows("DAY 1"));
        run("key 262");
        assertTrue(shows("DAY 2"));
        run("key 263");

        // A sticker added straight through the packet at y 300 on day 1 makes that page long
        // enough to scroll.
        Net.CH.sendToServer(new JournalBlockPacket(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_STICKER, "", "",
                8, 300, 16, 1f, 0f, false, 0, 0, 0, 0x7A3B2A, null));
        // After one scroll notch, a sticker placed at the same screen point lands at y 26 instead
        // of 8.
        run("scroll 240 129 -1", STICKER, "click 205 140");
        assertEquals(List.of(1, 26), List.of(blocks().get(1).day, blocks().get(1).y), "placed 18 px further down the page");
    }
}
