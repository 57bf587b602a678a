/*
 * Carries one note's text from client to server, where Chronicler.note trims it, drops it if
 * blank, caps it at 120 characters and adds it to the current day.
 */
package com.bratedex.net;

import com.bratedex.data.Chronicler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: write a note onto the current day. */
public class AddNotePacket {
    private final String text;

    public AddNotePacket(String text) {
        this.text = text;
    }

    public static void encode(AddNotePacket m, FriendlyByteBuf b) {
        // The 200 limit must match the one decode passes.
        b.m_130072_(m.text, 200);
    }

    public static AddNotePacket decode(FriendlyByteBuf b) {
        return new AddNotePacket(b.m_130136_(200));
    }

    public static void handle(AddNotePacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            // With no sender there is no player to write to, so the note is dropped.
            if (p != null) {
                Chronicler.note(p, m.text);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
