// Stand-in for Minecraft (Fabric): input constants (GLFW key codes).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_K = 75;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
