/*
 * Carries a whole Chronicle tag from server to client, where it is handed to ClientHooks.accept on
 * the main thread.
 */
package com.bratedex.net;

import com.bratedex.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: full Chronicle snapshot. */
public class SyncChroniclePacket {
    private final CompoundTag tag;

    public SyncChroniclePacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static void encode(SyncChroniclePacket m, FriendlyByteBuf b) {
        b.m_130079_(m.tag);
    }

    public static SyncChroniclePacket decode(FriendlyByteBuf b) {
        return new SyncChroniclePacket(b.m_130260_());
    }

    public static void handle(SyncChroniclePacket m, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the nested supplier only on the client dist, so the ClientHooks class
        // is not loaded on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.accept(m.tag)));
        ctx.get().setPacketHandled(true);
    }
}
