// Stand-in for Minecraft 1.20.1 (Forge 47): a registry of the game's values by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** getKey */
    ResourceLocation m_7981_(T value);
}
