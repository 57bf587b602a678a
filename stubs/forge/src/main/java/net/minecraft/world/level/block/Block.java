// Stand-in for Minecraft 1.20.1 (Forge 47): a block type, registered in ForgeRegistries.BLOCKS.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /** defaultBlockState */
    public BlockState m_49966_() { return new BlockState(this); }
}
