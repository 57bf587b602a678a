/*
 * Asks the server to forget the sender's recorded path trail. The packet has no fields, so encode
 * writes nothing and decode just makes a new instance.
 */
package com.bratedex.net;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.data.ChronicleData;
import com.bratedex.data.Chronicler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: wipe the server-side path trail. */
public class ClearPathPacket {
    public static void encode(ClearPathPacket m, FriendlyByteBuf b) {
    }

    public static ClearPathPacket decode(FriendlyByteBuf b) {
        return new ClearPathPacket();
    }

    public static void handle(ClearPathPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) {
                return;
            }
            ChronicleData d = ChronicleCapability.get(p);
            // Both last-point coordinates go back to Integer.MIN_VALUE along with the cleared
            // points, and the sync then sends the empty trail to the client.
            d.pathPoints.clear();
            d.lastPathX = Integer.MIN_VALUE;
            d.lastPathZ = Integer.MIN_VALUE;
            Chronicler.sync(p);
        });
        ctx.get().setPacketHandled(true);
    }
}
