/*
 * Counts blocks broken and distance travelled for one session from its own observations,
 * independent of Minecraft's cumulative statistics.
 */
package com.bratedex.client;

public final class SessionMetricFallback {
    /**
     * A move longer than 8 blocks between two observations adds no distance.
     */
    private static final double MAX_TICK_DISTANCE_BLOCKS = 8.0;

    private long blocksMined;
    private long distanceCm;
    private boolean hasPosition;
    private double lastX;
    private double lastY;
    private double lastZ;

    public void recordBlockBreak() {
        blocksMined++;
    }

    /**
     * The first call only records a baseline. Later calls add the straight-line step in
     * centimetres, so moving 0.3 blocks adds 30.
     */
    public void observePosition(double x, double y, double z) {
        if (hasPosition) {
            double dx = x - lastX;
            double dy = y - lastY;
            double dz = z - lastZ;
            double delta = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (delta <= MAX_TICK_DISTANCE_BLOCKS) {
                distanceCm += Math.round(delta * 100.0);
            }
        }
        hasPosition = true;
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    public long blocksMined() {
        return blocksMined;
    }

    public long distanceCm() {
        return distanceCm;
    }
}
