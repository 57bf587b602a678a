// Stand-in for Minecraft (Fabric): the client's connection to a world or server.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
