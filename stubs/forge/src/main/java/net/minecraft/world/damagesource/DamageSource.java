// Stand-in for Minecraft 1.20.1 (Forge 47): what hurt an entity, and who.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) { this.causingEntity = causingEntity; }

    /** getEntity */
    public Entity m_7639_() { return causingEntity; }
}
