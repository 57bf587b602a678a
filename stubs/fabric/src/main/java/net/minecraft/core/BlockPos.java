// Stand-in for Minecraft (Fabric): a block position.
package net.minecraft.core;

/**
 * Two positions with the same coordinates are not equal here, since equals and hashCode are not
 * overridden as they are in the game's BlockPos.
 */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
