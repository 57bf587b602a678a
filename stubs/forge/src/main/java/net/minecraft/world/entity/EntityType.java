// Stand-in for Minecraft 1.20.1 (Forge 47): an entity type, by its id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    private final ResourceLocation id;

    public EntityType(ResourceLocation id) { this.id = id; }

    /** getKey */
    public static ResourceLocation m_20613_(EntityType<?> type) { return type.id; }
}
