// Stand-in for Minecraft 1.20.1 (Forge 47): the integrated server, its levels, registries and players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    /** Structure kinds by id, made as the world names them. */
    public final MappedRegistry<Structure> structures = new MappedRegistry<>(id -> new Structure());
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /** The players logged in, first the one of this client. */
    public final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        registryAccess.add(Registries.f_256944_, structures);
        for (ResourceKey<Level> dim : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(dim, new ServerLevel(this, dim));
    }

    /** registryAccess */
    public RegistryAccess m_206579_() { return registryAccess; }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
}
