// Stand-in for Minecraft 1.20.1 (Forge 47): a biome, known by its key.
package net.minecraft.world.level.biome;

public class Biome {}
