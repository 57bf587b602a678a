// Stand-in for Minecraft 1.20.1 (Forge 47): a kind of structure, known by its registry id.
package net.minecraft.world.level.levelgen.structure;

public class Structure {}
