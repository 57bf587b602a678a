// Stand-in for Minecraft (Fabric): the client's player: its place, its level and its statistics.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.level.Level;

public class LocalPlayer {
    private final Level level;
    private final StatsCounter stats = new StatsCounter();
    private double x;
    private double y;
    private double z;

    public LocalPlayer(Level level) {
        this.level = level;
    }

    /**
     * Only stores the three coordinates, unlike the game's Entity.setPos, which also moves the
     * player's bounding box.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Level level() {
        return level;
    }

    public StatsCounter getStats() {
        return stats;
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.hud.getChat().addClientSystemMessage(message);
    }
}
