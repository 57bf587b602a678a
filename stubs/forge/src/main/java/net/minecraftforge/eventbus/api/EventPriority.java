// Stand-in for Forge 47's event bus: listener priorities (this stand-in calls listeners in order of registration).
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
