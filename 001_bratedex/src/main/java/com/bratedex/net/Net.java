/*
 * Sets up the single Forge SimpleChannel and sends Chronicle snapshots down to one player. CH
 * stays null until register runs, so register must come before toClient. Every sync from
 * Chronicler goes out through toClient as a SyncChroniclePacket, while the four client-to-server
 * packets carry player edits up.
 */
package com.bratedex.net;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Networking: capability sync down, player edits up. */
public class Net {
    private static final String VERSION = "1";
    public static SimpleChannel CH;

    public static void register() {
        // Client and server accept each other only when both report the same VERSION string, so
        // changing it makes older peers fail the check.
        CH = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("chronicle", "main"),
                () -> VERSION, VERSION::equals, VERSION::equals);

        // Message ids are handed out in registration order, 0 for the sync packet up to 4 for
        // journal edits, so both sides must register the same packets in the same order.
        int id = 0;
        CH.messageBuilder(SyncChroniclePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncChroniclePacket::encode)
                .decoder(SyncChroniclePacket::decode)
                .consumerMainThread(SyncChroniclePacket::handle)
                .add();
        CH.messageBuilder(AddNotePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(AddNotePacket::encode)
                .decoder(AddNotePacket::decode)
                .consumerMainThread(AddNotePacket::handle)
                .add();
        CH.messageBuilder(WaypointPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(WaypointPacket::encode)
                .decoder(WaypointPacket::decode)
                .consumerMainThread(WaypointPacket::handle)
                .add();
        CH.messageBuilder(ClearPathPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ClearPathPacket::encode)
                .decoder(ClearPathPacket::decode)
                .consumerMainThread(ClearPathPacket::handle)
                .add();
        CH.messageBuilder(JournalBlockPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(JournalBlockPacket::encode)
                .decoder(JournalBlockPacket::decode)
                .consumerMainThread(JournalBlockPacket::handle)
                .add();
    }

    public static void toClient(ServerPlayer p, CompoundTag tag) {
        // PacketDistributor.PLAYER targets only the given player's connection.
        CH.send(PacketDistributor.PLAYER.with(() -> p), new SyncChroniclePacket(tag));
    }
}
