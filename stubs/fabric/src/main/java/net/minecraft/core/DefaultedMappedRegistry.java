// Stand-in for Minecraft (Fabric): a registry held in a map; an unknown id reads null.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DefaultedMappedRegistry<T> implements DefaultedRegistry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public void register(Identifier id, T value) {
        values.put(id, value);
    }

    @Override
    public T getValue(Identifier id) {
        return values.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return values.values().iterator();
    }
}
