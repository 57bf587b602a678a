// Stand-in for Minecraft (Fabric): a level: its dimension, and the one biome it has wherever the player stands.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class Level {
    private ResourceKey<Level> dimension;
    private Holder<Biome> biome;

    public Level(Identifier dimension, Identifier biome) {
        setDimension(dimension);
        setBiome(biome);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public void setDimension(Identifier id) {
        dimension = new ResourceKey<>(id);
    }

    public void setBiome(Identifier id) {
        ResourceKey<Biome> key = new ResourceKey<>(id);
        biome = () -> Optional.of(key);
    }
}
