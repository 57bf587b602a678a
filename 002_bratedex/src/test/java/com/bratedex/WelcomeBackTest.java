/*
 * Checks the chat recap printed a set delay after joining. For Test it summarises the played
 * session with only its non-empty lines. For Quiet, which holds just a short session, it prints
 * the two basic lines, and a world with no file gets the first-visit greeting.
 */
package com.bratedex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratedex.storage.SessionRecord;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelcomeBackTest {
    @Test
    void recapOfTheLastLongEnoughSessionWithOnlyTheLinesThatHaveSomething(@TempDir Path dir) throws Exception {
        long now = System.currentTimeMillis();
        // Lasts 30,000 ms, under the default 60-second minSessionSeconds; though it ended later
        // than played, the Test recap must describe played.
        SessionRecord tooShort = Game.session("short", "COMPLETED", now - 3_000_000, now - 2_970_000L);
        SessionRecord played = Game.session("played", "COMPLETED", now - 7_200_000 - 3 * 3_600_000, now - 3 * 3_600_000L);
        played.blocksMined = 1234L;
        played.distanceCm = 150_000L;
        played.deaths = List.of(Game.death("Slain by Zombie", 1, 2, 3), Game.death("Fell", 10, 64, -20));
        played.lastBiome = "Forest";
        played.lastX = 12;
        played.lastY = 70;
        played.lastZ = -8;
        Game.writeWorld(dir, "sp_Test.json", tooShort, played);
        Game.writeWorld(dir, "sp_Quiet.json", tooShort);
        Game game = new Game(dir);
        game.run();

        // 59 ticks print only the join line; the 60th tick, the default welcomeDelayTicks, prints
        // the recap.
        assertEquals("[world] Test\n", game.run("join Test", "tick 59"));
        assertEquals(String.join("\n",
                "[chat] Welcome back!",
                "[chat] Last session: 2h 0m, 3 h ago",
                "[chat] Blocks mined: 1,234, distance: " + String.format("%.1f km", 1.5) + ", mob kills: 0",
                "[chat] Deaths: 2, the last: Fell at (10, 64, -20)",
                "[chat] You left off in Forest at (12, 70, -8)", ""), game.run("tick"));

        // Quiet's only session is recapped anyway: its 30 s shows as 1m and its end 2,970,000 ms
        // ago as 49 min.
        assertEquals(String.join("\n", "[world] left", "[world] Quiet",
                "[chat] Welcome back!",
                "[chat] Last session: 1m, 49 min ago", ""), game.run("join Quiet", "tick 60"));

        game.run("join Empty");
        assertEquals("[chat] " + "Welcome! Chronicle keeps a journal of your sessions in this world.\n", game.run("tick 60"));
    }
}
