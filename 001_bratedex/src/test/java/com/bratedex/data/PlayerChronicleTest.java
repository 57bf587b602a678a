/*
 * Checks that a player's chronicle survives both ways the server replaces the player object: a
 * relog and a death. Each test writes through a client packet, runs a game command that swaps
 * game.player, then reads the chronicle off the new player.
 */
package com.bratedex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.bratedex.InGame;
import com.bratedex.net.AddNotePacket;
import com.bratedex.net.Net;
import com.bratedex.net.WaypointPacket;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PlayerChronicleTest extends InGame {
    @Test
    void relogSavesAndLoadsTheChronicleWithThePlayer() {
        Net.CH.sendToServer(new AddNotePacket("Built a house"));
        // The whole NBT is compared as one string, so any field that a save and load drops makes
        // the test fail.
        String before = ChronicleCapability.get(game.player).serializeNBT().toString();
        ServerPlayer old = game.player;

        game.command("relog");

        assertNotSame(old, game.player);
        assertEquals(before, ChronicleCapability.get(game.player).serializeNBT().toString());
    }

    @Test
    void deathCopiesTheChronicleToTheRespawnedPlayer() {
        Net.CH.sendToServer(new WaypointPacket(false, 5, 6, "Home", 2, 0L));
        ServerPlayer old = game.player;

        game.command("die");

        assertNotSame(old, game.player);
        assertEquals(List.of(new CustomWaypoint(5, 6, "Home", 2, 0L)), ChronicleCapability.get(game.player).waypoints);
        assertFalse(old.getCapability(ChronicleCapability.CAP).isPresent(), "the old player is invalidated again");
    }
}
