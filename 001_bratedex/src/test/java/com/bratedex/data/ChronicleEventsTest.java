/*
 * Fires server events through game commands and checks the entries, firsts, records, markers and
 * counters they leave in the server's ChronicleData, and in the client copy where a sync is
 * checked. Each test starts on day 1 at 0.5, 64, 0.5 in plains, at full health and with blank
 * data.
 */
package com.bratedex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;
import com.bratedex.client.ClientChronicle;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's events, as the stand-in game fires them, written into the player's Chronicle. */
class ChronicleEventsTest extends InGame {
    @BeforeEach
    void freshWorld() {
        // Resets the world state the handlers read: time, dimension, position, health, biome and
        // structure.
        run("time 0", "dimension minecraft:overworld", "tp 0.5 64 0.5", "health 20", "biome minecraft:plains", "structure none");
        ChronicleData d = data();
        d.copyFrom(new ChronicleData());
        d.started = true;
        // MIN_VALUE makes the first sample add a path point; the zero counter and the -1 arm clear
        // the underground and one-heart state.
        d.lastPathX = d.lastPathZ = Integer.MIN_VALUE;
        d.ticksBelowGround = 0;
        d.oneHeartArm = -1;
        // Plains is already visited, so the starting biome writes no entry.
        d.biomes.add("minecraft:plains");
    }

    @Test
    void loginRecordsTheArrivalOnceAndSyncsTheClient() {
        // With started false, the first relog records the arrival; the second finds started set
        // and only syncs.
        data().started = false;
        run("relog");
        run("relog");

        assertEquals(List.of("arrival"), keys(data(), 1));
        assertTrue(ClientChronicle.initialized);
        assertEquals(List.of("arrival"), keys(ClientChronicle.DATA, 1));
    }

    @Test
    void aNewDayWritesEachMilestoneOnceAndAHundredDaysWithoutDeath() {
        // Time 60 × 24000 is day 61: milestones 10 and 50 are written on their own days with the
        // day as argument, and 61 days fall short of the 100 without death.
        run("time " + 60 * 24000, "tick 20");
        assertEquals(61, data().lastDay);
        assertEquals(Set.of(10, 50), data().anniversaries);
        assertEquals(List.of("chronicle.anniversary"), keys(data(), 10));
        assertEquals(List.of("50"), data().entries.get(50).get(0).args);
        assertFalse(data().firsts.contains("no_death_100"));

        // Day 2001 reaches every listed milestone plus 1000 and 2000, keeps day 50 to one entry,
        // and writes no_death_100 on day 2001.
        run("time " + 2000 * 24000, "tick 20");
        assertEquals(Set.of(10, 50, 100, 365, 1000, 2000), data().anniversaries);
        assertEquals(1, data().entries.get(50).size());
        assertEquals(List.of("no_death_100"), keys(data(), 2001));
        assertEquals(2001, ClientChronicle.DATA.lastDay, "the new day is synced");
    }

    @Test
    void thePathTakesAPointEvery16Blocks() {
        // The sample at 15, 0 is under 16 blocks from 0, 0, while 16, 0 and 16, −16 are exactly 16
        // away, so the path has three points.
        run("tick 20", "tp 15 64 0", "tick 20", "tp 16 64 0", "tick 20", "tp 16 64 -16", "tick 20");

        assertEquals(List.of("0,0", "16,0", "16,-16"),
                data().pathPoints.stream().map(p -> p[0] + "," + p[1]).toList());
        assertEquals(3, ClientChronicle.DATA.pathPoints.size(), "the path is synced");
    }

    @Test
    void biomesAndListedStructuresAreRecordedOnceWithAPin() {
        // Two samples in desert write one new_biome entry.
        run("biome minecraft:desert", "tick 20", "tick 20");
        assertEquals(List.of("new_biome"), keys(data(), 1));
        assertEquals(List.of(ChronicleEntry.LANG + "biome.minecraft.desert"), args(data(), 1, "new_biome"));

        // ruined_portal matches no listed name. The village at 200, −100 is recorded once across
        // two samples, and the one at 600, −100, in another chunk, is recorded again, each with a
        // marker at the player.
        run("structure minecraft:ruined_portal", "tick 20");
        run("tp 200 70 -100", "structure minecraft:village_plains", "tick 20", "tick 20");
        run("tp 600 70 -100", "structure minecraft:village_plains", "tick 20");

        assertEquals(List.of("find_village", "find_village"), keys(data(), 1).subList(1, 3));
        assertEquals(List.of("200, 70, -100"), args(data(), 1, "find_village"));
        assertEquals(List.of(new MapMarker(200, -100, "find_village"), new MapMarker(600, -100, "find_village")),
                data().markers);
    }

    @Test
    void depthHeightAndDistanceRecords() {
        // From 64, a move to 57 is only 7 down and is ignored, while 56 is 8 down; 72 is 8 above
        // 64; 499 is short of 500, 300, 400 is exactly 500, and 999 falls short of 1000.
        run("tick 20", "tp 0 57 0", "tick 20", "tp 0 56 0", "tick 20", "tp 0 72 0", "tick 20");
        run("tp 499 72 0", "tick 20", "tp 300 72 400", "tick 20", "tp 999 72 0", "tick 20");

        assertEquals(List.of("record_depth", "record_height", "record_distance"), keys(data(), 1));
        assertEquals(List.of("56"), args(data(), 1, "record_depth"));
        assertEquals(List.of("72"), args(data(), 1, "record_height"));
        assertEquals(List.of("500"), args(data(), 1, "record_distance"));
    }

    @Test
    void returningToTheSkyAfter6000TicksAndSurvivingOnOneHeart() {
        // 5980 ticks under cover is 299 samples of 20, below 6000; 6000 ticks records once, and
        // the following sample, with the count reset, adds nothing.
        run("tp 0 40 0", "tick 5980", "tp 0 70 0", "tick 20");
        assertFalse(keys(data(), 1).contains("return_surface"), "5980 ticks underground is not enough");
        run("tp 0 40 0", "tick 6000", "tp 0 70 0", "tick 20", "tick 20");
        assertEquals(1, keys(data(), 1).stream().filter("return_surface"::equals).count());

        // Health 2.5 is above 2, so nothing arms; 2 arms, and rising to 3 records
        // survive_one_heart.
        run("health 2.5", "tick 20", "health 20", "tick 20");
        assertFalse(data().firsts.contains("survive_one_heart"));
        run("health 2", "tick 20", "health 3", "tick 20");
        assertTrue(data().firsts.contains("survive_one_heart"));
    }

    @Test
    void deathsKillsAndTames() {
        // On day 3 at 7, 64, −3 the death is pinned there, sets lastDeathDay to 3, and disarms the
        // one-heart state that health 1 had armed.
        run("time 48000", "tp 7 64 -3", "health 1", "tick 20", "die");
        assertEquals(List.of("7, 64, -3"), args(data(), 3, "first_death"));
        assertEquals(List.of(new MapMarker(7, -3, "first_death")), data().markers);
        assertEquals(3, data().lastDeathDay);
        assertEquals(-1, data().oneHeartArm);

        // The 99 zombies stop short, so the dragon is the 100th kill and kill_100_mobs comes
        // before kill_dragon in the day's order.
        for (int i = 0; i < 99; i++) run("kill minecraft:zombie");
        assertEquals(99, data().mobKills);
        assertFalse(data().firsts.contains("kill_100_mobs"));
        run("kill minecraft:ender_dragon", "kill minecraft:wither");
        assertEquals(List.of("first_death", "first_kill", "kill_100_mobs", "kill_dragon", "kill_wither"), keys(data(), 3));

        // The repeated wolf leaves four types; the llama makes five, and those entries follow the
        // five death and kill entries.
        run("tame minecraft:wolf", "tame minecraft:cat", "tame minecraft:wolf", "tame minecraft:horse", "tame minecraft:parrot");
        assertFalse(data().firsts.contains("tame_5_types"));
        run("tame minecraft:llama");
        assertEquals(5, data().tamedTypes.size());
        assertEquals(List.of("first_tame", "tame_5_types"), keys(data(), 3).subList(5, 7));
    }

    @Test
    void oresAndDimensions() {
        run("tp 3 12 4");
        // Prefixed ores count by suffix, stone and copper_ore write nothing, and the second
        // diamond adds neither an entry nor a marker, leaving eight of each.
        for (String b : List.of("coal_ore", "deepslate_iron_ore", "nether_gold_ore", "redstone_ore", "deepslate_lapis_ore",
                "emerald_ore", "diamond_ore", "ancient_debris", "stone", "copper_ore", "diamond_ore")) {
            run("break minecraft:" + b);
        }
        assertEquals(List.of("ore_coal", "ore_iron", "ore_gold", "ore_redstone", "ore_lapis", "ore_emerald",
                "ore_diamond", "ore_debris"), keys(data(), 1));
        assertEquals(List.of("3, 12, 4"), args(data(), 1, "ore_debris"));
        assertEquals(8, data().markers.size());

        // Entering the nether twice writes only one enter_nether.
        run("dimension minecraft:the_nether", "dimension minecraft:the_end", "dimension minecraft:the_nether");
        assertEquals(List.of("enter_nether", "enter_end"), keys(data(), 1).subList(8, 10));
    }
}
