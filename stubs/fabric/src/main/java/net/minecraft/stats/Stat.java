// Stand-in for Minecraft (Fabric): one statistic of a type, as a key of the statistics counter.
package net.minecraft.stats;

public final class Stat<T> {
}
