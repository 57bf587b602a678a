// Stand-in for Minecraft (Fabric): the registries commands are built with (none are needed here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
