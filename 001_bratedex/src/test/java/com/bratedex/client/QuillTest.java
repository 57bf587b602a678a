package com.bratedex.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;

import org.junit.jupiter.api.Test;

class QuillTest extends InGame {
    @Test
    void aNewEntryAfterTheFirstSyncStartsTheQuillForItsTicks() {
        // the login's first sync brought the arrival: no quill
        assertTrue(ClientChronicle.initialized);
        assertFalse(run("tick 1").contains("[overlay]"));
        // the 20th tick writes the biome: a new entry
        assertTrue(run("tick 19").contains("[sound] chronicle:quill"));
        assertFalse(run("tick 60").contains("[overlay]"));
        // a sync without a new entry stays silent
        assertFalse(run("relog").contains("chronicle:quill"));

        String printed = run("use", "click 150 235", "type A new page", "key 257");
        assertTrue(printed.contains("[sound] chronicle:quill"), printed);
        assertTrue(printed.endsWith("[overlay] chronicle_quill\n"), printed);
        assertTrue(shows("A new page"), "the open Chronicle rebuilt with the entry");
        assertTrue(run("tick 54").contains("[overlay] chronicle_quill"));
        assertFalse(run("tick 1").contains("[overlay]"), "55 client ticks later the quill is gone");
    }
}
