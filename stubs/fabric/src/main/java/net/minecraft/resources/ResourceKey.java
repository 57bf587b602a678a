// Stand-in for Minecraft (Fabric): the key of a registered value (a dimension, a biome).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
