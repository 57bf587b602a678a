// Stand-in for Minecraft 1.20.1 (Forge 47): a world of one dimension, on the client or the server. It
// has one biome wherever one stands, set by the game, and the sky is seen at Y 63 and above.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public static final int SKY_Y = 63;

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private long dayTime;
    private ResourceLocation biome = new ResourceLocation("plains");

    public Level(boolean clientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** registryAccess */
    public RegistryAccess m_9598_() { return registryAccess; }

    /** getDayTime */
    public long m_46468_() { return dayTime; }

    /** setDayTime */
    public void m_8615_(long time) { dayTime = time; }

    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, biome));
    }

    public void setBiome(ResourceLocation biome) { this.biome = biome; }

    /** canSeeSky */
    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= SKY_Y; }
}
