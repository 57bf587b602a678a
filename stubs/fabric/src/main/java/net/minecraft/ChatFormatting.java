// Stand-in for Minecraft (Fabric): chat colours.
package net.minecraft;

public enum ChatFormatting {
    GOLD,
    GRAY,
    AQUA
}
