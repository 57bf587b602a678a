// Stand-in for Minecraft 1.20.1 (Forge 47): render state; the stand-in's painter always blends.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}
}
