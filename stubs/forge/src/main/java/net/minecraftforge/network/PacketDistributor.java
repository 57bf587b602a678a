// Stand-in for Forge 47: where a message from the server goes.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget((ServerPlayer) input.get());
    }

    /**
     * Only holds the player here, while Forge's PacketTarget carries the function that sends the
     * packet.
     */
    public static class PacketTarget {
        private final ServerPlayer player;

        PacketTarget(ServerPlayer player) { this.player = player; }

        public ServerPlayer getPlayer() { return player; }
    }
}
