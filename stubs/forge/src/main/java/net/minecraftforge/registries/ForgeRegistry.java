// Stand-in for Forge 47: a game registry held in insertion order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    /**
     * Takes any key at any time and a duplicate replaces the old value, whereas Forge throws on
     * registering into a locked registry.
     */
    @Override public void register(ResourceLocation key, V value) { values.put(key, value); }
    @Override public V getValue(ResourceLocation key) { return values.get(key); }
    @Override public boolean containsKey(ResourceLocation key) { return values.containsKey(key); }
    @Override public Collection<V> getValues() { return values.values(); }

    @Override public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
