// Stand-in for Minecraft (Fabric): a type of statistic, with one statistic for each value (a block, a custom id).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>());
    }
}
