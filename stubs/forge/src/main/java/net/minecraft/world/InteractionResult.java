// Stand-in for Minecraft 1.20.1 (Forge 47): how an interaction went.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
