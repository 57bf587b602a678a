// Stand-in for Minecraft 1.20.1 (Forge 47): an item's rarity, which colours its name.
package net.minecraft.world.item;

public enum Rarity {
    COMMON(0xFFFFFF), UNCOMMON(0xFFFF55), RARE(0x55FFFF), EPIC(0xFF55FF);

    /** The colour of the item's name. */
    public final int color;

    Rarity(int color) { this.color = color; }
}
