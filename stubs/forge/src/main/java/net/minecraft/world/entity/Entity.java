// Stand-in for Minecraft 1.20.1 (Forge 47): an entity with a place, a level and capabilities.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot;
    /** tickCount */
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    /** level */
    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    /** getX */
    public double m_20185_() { return x; }

    /** getY */
    public double m_20186_() { return y; }

    /** getZ */
    public double m_20189_() { return z; }

    /** getYRot */
    public float m_146908_() { return yRot; }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    /** saveWithoutId: the place and the capabilities, as the game saves an entity. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only Pos and ForgeCaps are written; Minecraft also saves motion, rotation, UUID and
        // more.
        tag.m_128365_("Pos", posTag());
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        net.minecraft.nbt.ListTag pos = tag.m_128437_("Pos", 5);
        if (pos.size() == 3) {
            m_6034_(((net.minecraft.nbt.FloatTag) pos.get(0)).m_8103_().doubleValue(),
                    ((net.minecraft.nbt.FloatTag) pos.get(1)).m_8103_().doubleValue(),
                    ((net.minecraft.nbt.FloatTag) pos.get(2)).m_8103_().doubleValue());
        }
        deserializeCaps(tag.m_128469_("ForgeCaps"));
    }

    private net.minecraft.nbt.ListTag posTag() {
        net.minecraft.nbt.ListTag l = new net.minecraft.nbt.ListTag();
        // Positions are stored as floats (tag type 5); Minecraft stores doubles (type 6), so
        // precision is lost here.
        l.add(net.minecraft.nbt.FloatTag.m_128566_((float) x));
        l.add(net.minecraft.nbt.FloatTag.m_128566_((float) y));
        l.add(net.minecraft.nbt.FloatTag.m_128566_((float) z));
        return l;
    }
}
