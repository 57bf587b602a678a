// Stand-in for Minecraft (Fabric): a biome (only its key is used).
package net.minecraft.world.level.biome;

public final class Biome {
}
