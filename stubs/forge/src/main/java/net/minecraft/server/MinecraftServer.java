// Stand-in for Minecraft 1.20.1 (Forge 47): the integrated server, its levels and its players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    /** The players logged in, first the one of this client. */
    public final List<ServerPlayer> players = new ArrayList<>();

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
}
