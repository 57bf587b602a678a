// Stand-in for Minecraft 1.20.1 (Forge 47): a registry held in a map, made one value an id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Function<ResourceLocation, T> factory;

    public MappedRegistry(Function<ResourceLocation, T> factory) { this.factory = factory; }

    /** The value of an id, made the first time it is asked for. */
    public T getOrCreate(ResourceLocation id) {
        return byId.computeIfAbsent(id, k -> {
            T value = factory.apply(k);
            ids.put(value, k);
            return value;
        });
    }

    @Override public ResourceLocation m_7981_(T value) { return ids.get(value); }
}
