// Stand-in for Minecraft (Fabric): a block type.
package net.minecraft.world.level.block;

public class Block {
}
