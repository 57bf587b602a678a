// Stand-in for Minecraft 1.20.1 (Forge 47): a registered value with its key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;

        public Reference(ResourceKey<T> key) { this.key = key; }

        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
    }
}
