// Stand-in for Minecraft 1.20.1 (Forge 47): a dimension of the integrated server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    /**
     * Starts empty and knows only starts added to its list, unlike Minecraft's, which follows
     * world generation.
     */
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension, server.m_206579_());
    }

    /** structureManager */
    public StructureManager m_215010_() { return structureManager; }
}
