// Stand-in for Minecraft (Fabric): a saved world's data, of which only its name is kept.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();
}
