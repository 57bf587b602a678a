// Stand-in for Fabric API: sends packets on a connection (nothing is sent in the stand-in).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
