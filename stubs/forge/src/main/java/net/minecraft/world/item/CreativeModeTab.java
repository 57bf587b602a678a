// Stand-in for Minecraft 1.20.1 (Forge 47): a creative inventory tab, known to the mod by its key.
package net.minecraft.world.item;

public class CreativeModeTab {}
