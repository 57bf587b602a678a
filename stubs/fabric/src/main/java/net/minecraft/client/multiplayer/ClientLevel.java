// Stand-in for Minecraft (Fabric): the level the client sees.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Identifier dimension, Identifier biome) {
        super(dimension, biome);
    }
}
