/*
 * Carries one add or remove request for a named map pin from client to server and applies it to
 * the sender's waypoint list on the server thread. A full sync follows. Removal uses only position
 * and name.
 */
package com.bratedex.net;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.data.ChronicleData;
import com.bratedex.data.Chronicler;
import com.bratedex.data.CustomWaypoint;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: place or remove a custom map pin. */
public class WaypointPacket {
    private final boolean remove;
    private final int x, z;
    private final String name;
    private final int iconIndex;
    private final long customPixels;

    public WaypointPacket(boolean remove, int x, int z, String name, int iconIndex, long customPixels) {
        this.remove = remove;
        this.x = x;
        this.z = z;
        this.name = name;
        this.iconIndex = iconIndex;
        this.customPixels = customPixels;
    }

    public static void encode(WaypointPacket m, FriendlyByteBuf b) {
        b.writeBoolean(m.remove);
        b.writeInt(m.x);
        b.writeInt(m.z);
        // The 64 name limit must match decode, which reads fields in the same order they are
        // written.
        b.m_130072_(m.name, 64);
        b.writeInt(m.iconIndex);
        b.writeLong(m.customPixels);
    }

    public static WaypointPacket decode(FriendlyByteBuf b) {
        return new WaypointPacket(b.readBoolean(), b.readInt(), b.readInt(),
                b.m_130136_(64), b.readInt(), b.readLong());
    }

    public static void handle(WaypointPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) {
                return;
            }
            ChronicleData d = ChronicleCapability.get(p);
            if (m.remove) {
                // Removal drops every pin with the same x, z and name, ignoring icon and pixels,
                // and no match removes nothing.
                d.waypoints.removeIf(w -> w.x() == m.x && w.z() == m.z && w.name().equals(m.name));
            } else if (d.waypoints.size() < 200) {
                d.waypoints.add(new CustomWaypoint(m.x, m.z, m.name, m.iconIndex, m.customPixels));
            }
            Chronicler.sync(p);
        });
        ctx.get().setPacketHandled(true);
    }
}
