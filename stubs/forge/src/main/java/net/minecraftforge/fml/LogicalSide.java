// Stand-in for Forge 47: the logical side of an event.
package net.minecraftforge.fml;

public enum LogicalSide { CLIENT, SERVER }
