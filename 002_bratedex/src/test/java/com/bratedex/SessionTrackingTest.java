/*
 * Plays one world through join, ticks, screen edits, a death and leave, reading the saved
 * sp_Test.json after each phase. An ACTIVE session from an earlier run must be closed on join and
 * the new one autosaved. Its final record must hold the counters, biome, title and favourite, and
 * a server join is filed by address.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.storage.DeathRecord;
import com.bratedex.storage.SessionRecord;
import com.bratedex.storage.WorldSessions;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionTrackingTest {
    @Test
    void joinTicksDeathAndLeaveRecordTheSession(@TempDir Path dir) throws Exception {
        long crashedAt = System.currentTimeMillis() - 3_600_000;
        Game.writeWorld(dir, "sp_Test.json", Game.session("crashed", "ACTIVE", crashedAt, null));
        Game game = new Game(dir);

        long joinedAt = System.currentTimeMillis();
        // The stats set before the first tick act as a baseline: the stored 3 kills and 4 jumps
        // are 8 - 5 and 6 - 2.
        game.run("join Test", "stat mob_kills 5", "stat jump 2");
        SessionRecord recovered = Game.world(dir, "sp_Test.json").sessions.get(0);
        assertEquals("COMPLETED", recovered.status);
        assertTrue(recovered.endedAt >= joinedAt);

        // Ticks 1 + 1 + 1198 reach 1200, the default autosaveIntervalTicks, so the session is on
        // disk as ACTIVE before any leave.
        game.run("tick", "stat mob_kills 8", "stat jump 6", "tp 3 64 0.5", "tick", "biome minecraft:forest", "tick 1198");
        WorldSessions autosaved = Game.world(dir, "sp_Test.json");
        assertEquals(2, autosaved.sessions.size());
        assertEquals("ACTIVE", autosaved.sessions.get(0).status);
        assertEquals("Forest", autosaved.sessions.get(0).lastBiome);
        game.run("press K", "tick", "click 180 44", "click 100 116", "click 200 128", "type My title", "click 60 198", "click 160 198", "key 256");

        game.run("tick 2", "dimension minecraft:the_nether", "biome minecraft:nether_wastes", "tp 3.9 70 -1", "die Fell");
        DeathRecord death = Game.world(dir, "sp_Test.json").sessions.get(0).deaths.get(0);
        assertEquals("Fell", death.message);
        assertEquals("minecraft:the_nether", death.dimensionId);
        // The x of 3.9 given by tp is stored as the whole number 3.
        assertEquals(3, death.x);
        assertEquals(70, death.y);
        assertEquals(-1, death.z);

        game.run("key 256", "break minecraft:stone", "break minecraft:dirt", "leave");
        SessionRecord session = Game.world(dir, "sp_Test.json").sessions.get(0);
        assertEquals("COMPLETED", session.status);
        assertNotNull(session.endedAt);
        assertEquals(2L, session.blocksMined);
        assertEquals(250L, session.distanceCm);
        assertEquals(3, session.mobKills);
        assertEquals(4, session.jumps);
        assertEquals("Nether Wastes", session.lastBiome);
        assertEquals("My title", session.title);
        assertTrue(session.favorite);
        // The recovered older session now sits second, so the newest session is listed first.
        assertEquals("crashed", Game.world(dir, "sp_Test.json").sessions.get(1).id);

        game.run("join-server play.example.net Friends", "tick", "leave");
        assertEquals("Friends", Game.world(dir, "mp_play.example.net.json").worldLabel);
    }
}
