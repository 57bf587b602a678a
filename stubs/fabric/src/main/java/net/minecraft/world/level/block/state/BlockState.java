// Stand-in for Minecraft (Fabric): the state of a block in the world.
package net.minecraft.world.level.block.state;

public class BlockState {
}
