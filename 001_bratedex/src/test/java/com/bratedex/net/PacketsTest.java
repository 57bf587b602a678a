/*
 * Drives the chronicle packets from the client side and checks what the server kept, reading it
 * back from ClientChronicle.DATA after the sync, while data() reaches the server copy for setup
 * and for the undo stack. The cases cover notes, waypoints, path clearing and each journal
 * operation (add, update, move, delete, undo and merge) with the trims, clamps and caps the server
 * applies. Each test starts from an empty chronicle, so indexes like blocks().get(0) point at what
 * that test added.
 */
package com.bratedex.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;
import com.bratedex.client.ClientChronicle;
import com.bratedex.data.ChronicleData;
import com.bratedex.data.ChronicleEntry;
import com.bratedex.data.CustomWaypoint;
import com.bratedex.data.JournalBlock;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each message goes through Net.CH as the client sends it; the server's answer is synced into ClientChronicle. */
class PacketsTest extends InGame {
    @BeforeEach
    void emptyChronicle() {
        // Loading the NBT of a new ChronicleData resets the server chronicle in place; the undo
        // stack is cleared by hand as well because several tests count its steps.
        data().deserializeNBT(new ChronicleData().serializeNBT());
        data().journalUndo.clear();
    }

    private static List<JournalBlock> blocks() {
        return ClientChronicle.DATA.journalBlocks;
    }

    /**
     * Every block packet carries the same style values (rotation 15, title colour 0x2A4A6A, frame
     * 2, sticker 4 and colour 0x3A6A3A), which the tests below read back.
     */
    private static void journal(int op, String id, int day, int kind, String title, String body,
                                int x, int y, int width, float scale, List<int[]> doodle) {
        Net.CH.sendToServer(new JournalBlockPacket(op, id, day, kind, title, body, x, y, width, scale, 15f,
                false, 0x2A4A6A, 2, 4, 0x3A6A3A, doodle));
    }

    @Test
    void noteIsTrimmedCutAt120AndABlankOneWritesNothing() {
        Net.CH.sendToServer(new AddNotePacket("  Found a cave  "));
        Net.CH.sendToServer(new AddNotePacket("x".repeat(150)));
        Net.CH.sendToServer(new AddNotePacket("   "));

        // Three notes are sent but only two land on day 1: the first is trimmed to "Found a cave",
        // the second is cut from 150 to 120 characters, and the blank one is dropped.
        List<ChronicleEntry> day1 = ClientChronicle.DATA.entries.get(1);
        assertEquals(2, day1.size());
        assertEquals("chronicle.note", day1.get(0).key);
        assertTrue(day1.get(0).literal);
        assertEquals(List.of("Found a cave"), day1.get(0).args);
        assertEquals("x".repeat(120), day1.get(1).args.get(0));
    }

    @Test
    void waypointsAreAddedUpTo200AndRemovedByPlaceAndName() {
        Net.CH.sendToServer(new WaypointPacket(false, 10, -20, "Mine", -1, 0xF0F0L));
        assertEquals(List.of(new CustomWaypoint(10, -20, "Mine", -1, 0xF0F0L)), ClientChronicle.DATA.waypoints);

        // Removal matches the place and the name, so "Other" at the same spot leaves "Mine" in
        // place.
        Net.CH.sendToServer(new WaypointPacket(true, 10, -20, "Other", 0, 0L));
        assertEquals(1, ClientChronicle.DATA.waypoints.size());
        Net.CH.sendToServer(new WaypointPacket(true, 10, -20, "Mine", 0, 0L));
        assertTrue(ClientChronicle.DATA.waypoints.isEmpty());

        // The list is empty again here, so of 205 adds only the first 200 are kept.
        for (int i = 0; i < 205; i++) Net.CH.sendToServer(new WaypointPacket(false, i, 0, "W" + i, 0, 0L));
        assertEquals(200, ClientChronicle.DATA.waypoints.size());
    }

    @Test
    void clearPathEmptiesThePathAndRestartsIt() {
        data().pathPoints.add(new int[] {1, 2});
        data().lastPathX = 1;
        data().lastPathZ = 2;

        Net.CH.sendToServer(new ClearPathPacket());

        assertTrue(ClientChronicle.DATA.pathPoints.isEmpty());
        // Integer.MIN_VALUE in both fields means there is no last point, so the path starts over
        // from the next one.
        assertEquals(Integer.MIN_VALUE, data().lastPathX);
        assertEquals(Integer.MIN_VALUE, data().lastPathZ);
    }

    @Test
    void journalAddsEachKindAndRefusesAnEmptyTextBlock() {
        journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_TEXT, "Day one", "We set out.", 10, 20, 100, 1f, null);
        journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_TEXT, " ", "  ", 0, 0, 100, 1f, null);
        journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_STICKER, "", "", 30, 40, 0, 9f, null);
        journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_DIVIDER, "", "", 5, 60, 120, 1f, null);
        journal(JournalBlockPacket.OP_ADD, "", 7, JournalBlock.KIND_DOODLE, "", "", 50, 50, 40, 0.1f,
                List.of(new int[] {0, 0}, new int[] {3, 4}));

        // Five adds give four blocks because the text block with a blank title and body is
        // refused. The sticker's width 0 becomes 60 and its scale 9 drops to 4, and the doodle's
        // day 7 becomes 1 and its scale 0.1 rises to 0.4.
        assertEquals(4, blocks().size());
        assertEquals(4, data().journalUndo.size(), "the refused block leaves no undo step");
        JournalBlock text = blocks().get(0);
        assertEquals("Day one", text.title);
        assertEquals("We set out.", text.body);
        assertEquals(0x2A4A6A, text.titleColor);
        assertEquals(2, text.frame);
        JournalBlock sticker = blocks().get(1);
        assertEquals(JournalBlock.KIND_STICKER, sticker.kind);
        assertEquals(4, sticker.sticker);
        assertEquals(0x3A6A3A, sticker.color);
        assertEquals(60, sticker.width, "no width gives 60");
        assertEquals(4f, sticker.scale, "scale is clamped to 4");
        assertEquals(120, blocks().get(2).width);
        JournalBlock doodle = blocks().get(3);
        assertEquals(1, doodle.day, "a day after today falls back to today");
        assertEquals(0.4f, doodle.scale, "scale is clamped to 0.4");
        assertArrayEquals(new int[] {3, 4}, doodle.doodlePoints.get(1));
    }

    @Test
    void journalUpdatesMovesDeletesAndUndoes() {
        journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_TEXT, "Title", "Body", 10, 20, 100, 1f, null);
        String id = blocks().get(0).id;

        journal(JournalBlockPacket.OP_UPDATE, id, 1, 0, "t".repeat(130), "New body", 0, 0, 0, 1f, null);
        assertEquals("t".repeat(120), blocks().get(0).title);
        assertEquals("New body", blocks().get(0).body);

        // Move sets x, y, width and scale but keeps rotation; the width of 5 comes back as 20.
        journal(JournalBlockPacket.OP_MOVE, id, 1, 0, "", "", 70, 80, 5, 2f, null);
        JournalBlock moved = blocks().get(0);
        assertEquals(List.of(70, 80, 20, 2f, 15f), List.of(moved.x, moved.y, moved.width, moved.scale, moved.rotation));

        journal(JournalBlockPacket.OP_DELETE, id, 1, 0, "", "", 0, 0, 0, 1f, null);
        assertTrue(blocks().isEmpty());

        // Each undo pops one step: the first brings back the deleted block at x 70, and the second
        // reverses the move to x 10 while the update's body stays.
        journal(JournalBlockPacket.OP_UNDO, "", 1, 0, "", "", 0, 0, 0, 1f, null);
        assertEquals(70, blocks().get(0).x, "undo restores the block as it was before the delete");
        journal(JournalBlockPacket.OP_UNDO, "", 1, 0, "", "", 0, 0, 0, 1f, null);
        assertEquals("New body", blocks().get(0).body);
        assertEquals(10, blocks().get(0).x);
    }

    @Test
    void aDoodleThatTakesTheJournalPastItsPointsIsUndone() {
        JournalBlock full = new JournalBlock("full", 1, JournalBlock.KIND_DOODLE, 0, 0);
        // Added straight to the server data, this block fills the journal to MAX_JOURNAL_POINTS
        // without making an undo step.
        for (int i = 0; i < JournalBlockPacket.MAX_JOURNAL_POINTS; i++) full.doodlePoints.add(new int[] {i % 100, i / 100});
        data().journalBlocks.add(full);

        journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_DOODLE, "", "", 0, 0, 40, 1f,
                List.of(new int[] {0, 0}, new int[] {3, 4}));

        // The two new points go over the limit, so the added doodle is taken back along with its
        // undo step.
        assertEquals(List.of("full"), blocks().stream().map(b -> b.id).toList());
        assertTrue(data().journalUndo.isEmpty(), "no undo step is left for it");
    }

    @Test
    void mergeReplacesTwoOrMoreDoodlesWithOne() {
        for (int i = 0; i < 3; i++) {
            journal(JournalBlockPacket.OP_ADD, "", 1, JournalBlock.KIND_DOODLE, "", "", i, i, 40, 1f, List.of(new int[] {i, i}));
        }
        String a = blocks().get(0).id, b = blocks().get(1).id, c = blocks().get(2).id;

        // Merge takes the ids as a comma list in the body field; a single id changes nothing.
        journal(JournalBlockPacket.OP_MERGE, "", 1, 0, "", a, 0, 0, 0, 1f, List.of(new int[] {9, 9}));
        assertEquals(3, blocks().size(), "one id is no merge");

        journal(JournalBlockPacket.OP_MERGE, "", 1, 0, "", a + "," + b, 5, 6, 80, 1f,
                List.of(new int[] {0, 0}, new int[] {1, 1}));
        // a and b are replaced by one doodle appended after c, with the packet's x, y, width and
        // two points.
        assertEquals(2, blocks().size());
        assertEquals(c, blocks().get(0).id);
        JournalBlock merged = blocks().get(1);
        assertEquals(JournalBlock.KIND_DOODLE, merged.kind);
        assertEquals(List.of(5, 6, 80), List.of(merged.x, merged.y, merged.width));
        assertEquals(2, merged.doodlePoints.size());
    }
}
