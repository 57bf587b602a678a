// Stand-in for Minecraft (Fabric): a registry; it iterates its values in registration order.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface DefaultedRegistry<T> extends Iterable<T> {
    T getValue(Identifier id);
}
