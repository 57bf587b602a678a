/*
 * Tracks the client's current play session through one shared instance driven by connection, tick,
 * block-break and death-screen events. onJoin resolves the world key, saves any sessions the
 * repository recovers, then starts a fresh ACTIVE record. Each tick updates movement counters,
 * refreshes position and statistics at intervals, autosaves, and shows the welcome message once.
 * onDisconnect takes final readings, marks the record COMPLETED and saves it. The handlers do
 * nothing until onJoin has run, because they all check that a session is open.
 */
package com.bratedex.client;

import com.bratedex.storage.ChronicleConfig;
import com.bratedex.storage.ChronicleRepository;
import com.bratedex.storage.DeathRecord;
import com.bratedex.storage.SessionRecord;
import com.bratedex.storage.WorldSessions;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.level.block.Block;

/**
 * Отслеживает текущую сессию: создаёт запись на входе, периодически сохраняет её,
 * записывает смерти, переданные с экрана смерти, а при разрыве дописывает финальные значения.
 *
 * <p>Убийства и прыжки берём как дельту от снимка статистик на первом тике: Minecraft держит
 * их кумулятивно, а нам нужен именно этот сеанс.
 */
public final class SessionTracker {
    /**
     * Shared by the ChronicleClient callbacks and the static death-screen entry point. onJoin
     * resets the per-session state.
     */
    public static final SessionTracker INSTANCE = new SessionTracker();

    /** Как часто (в тиках) перечитывать статистики и позицию. */
    private static final int REFRESH_INTERVAL_TICKS = 100;

    /**
     * current is null before the first join and after each disconnect. Every handler checks for
     * that and does nothing.
     */
    private SessionRecord current;
    private String worldKey = "unknown";
    private String worldLabel = "?";

    /**
     * startStats is the baseline taken on the first tick with a player, and lastStats is the
     * latest refresh. applyStatDelta subtracts the baseline from the latest refresh.
     */
    private StatsSnapshot startStats;
    private StatsSnapshot lastStats;
    private SessionMetricFallback fallbackMetrics = new SessionMetricFallback();

    /**
     * tickCounter counts only ticks that had a player since the join. lastPersistTick is the tick
     * of the last autosave.
     */
    private int tickCounter;
    private int lastPersistTick;
    private boolean welcomePending;

    private SessionTracker() {
    }

    public String worldKey() {
        return worldKey;
    }

    public String worldLabel() {
        return worldLabel;
    }

    public void onJoin(Minecraft client) {
        resolveWorld(client);

        // The previous data for this world is written back only when recovery reports at least one
        // changed session.
        WorldSessions previous = ChronicleRepository.loadWorld(worldKey);
        if (ChronicleRepository.recoverActiveSessions(previous, System.currentTimeMillis()) > 0) {
            ChronicleRepository.saveWorld(worldKey, previous);
        }

        current = new SessionRecord();
        current.id = UUID.randomUUID().toString();
        current.status = "ACTIVE";
        current.startedAt = System.currentTimeMillis();
        // Clearing the snapshots and counters here keeps deltas from a previous world from leaking
        // into the new session.
        startStats = null;
        lastStats = null;
        fallbackMetrics = new SessionMetricFallback();
        tickCounter = 0;
        lastPersistTick = 0;
        // The welcome setting is read once per join, so changing it mid-session has no effect
        // until the next join.
        welcomePending = ChronicleConfig.get().welcomeBack;
    }

    public void onEndTick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null || current == null) {
            return;
        }
        // Movement is sampled every tick. Refreshing less often would measure longer straight-line
        // steps and more often exceed the 8-block cap.
        fallbackMetrics.observePosition(player.getX(), player.getY(), player.getZ());

        if (startStats == null) {
            // Первый же тик в игровом мире — стартовая точка для дельт.
            startStats = snapshot(player.getStats());
        }
        tickCounter++;

        // Refreshes on the first tick so the record has a position at once, then on ticks 100, 200
        // and so on (about every five seconds at 20 ticks per second).
        if (tickCounter == 1 || tickCounter % REFRESH_INTERVAL_TICKS == 0) {
            updatePosition(player);
            lastStats = snapshot(player.getStats());
        }

        // With an interval of 1200, saves happen at ticks 1200, 2400 and so on, counted from
        // lastPersistTick starting at 0.
        if (tickCounter - lastPersistTick >= ChronicleConfig.get().autosaveIntervalTicks) {
            lastPersistTick = tickCounter;
            persistCurrent();
        }

        // Sent only once per join, after the configured delay has passed.
        if (welcomePending && tickCounter >= ChronicleConfig.get().welcomeDelayTicks) {
            welcomePending = false;
            WelcomeBack.send(client, worldKey, worldLabel, current.startedAt);
        }
    }

    /** Закрывает сессию: дописывает финальные значения и сохраняет её. */
    public void onDisconnect(Minecraft client) {
        if (current == null) {
            return;
        }
        // The finally block clears current even if saving throws, so later ticks cannot keep
        // writing a closed session.
        try {
            if (client.player != null) {
                updatePosition(client.player);
                lastStats = snapshot(client.player.getStats());
            }
            current.endedAt = System.currentTimeMillis();
            current.status = "COMPLETED";
            // The delta is applied after the final snapshot so the stored kills and jumps include
            // the last seconds of play.
            applyStatDelta();
            ChronicleRepository.upsertSession(worldKey, worldLabel, current);
        } finally {
            current = null;
        }
    }

    /** Точка входа для экрана смерти. */
    public static void onDeathScreen(String message, LocalPlayer deathPlayer) {
        INSTANCE.recordDeath(message, deathPlayer);
    }

    public void onBlockBroken() {
        if (current != null) {
            fallbackMetrics.recordBlockBreak();
        }
    }

    /**
     * Prefers the player passed from the death screen and falls back to client.player. Without
     * either, the death is stored with only its time and message.
     */
    private void recordDeath(String message, LocalPlayer deathPlayer) {
        if (current == null) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = deathPlayer != null ? deathPlayer : client.player;
        DeathRecord death = new DeathRecord();
        death.at = System.currentTimeMillis();
        death.message = message;
        if (player != null) {
            death.dimensionId = player.level().dimension().identifier().toString();
            death.x = player.blockPosition().getX();
            death.y = player.blockPosition().getY();
            death.z = player.blockPosition().getZ();
            current.dimensionId = death.dimensionId;
            current.lastX = death.x;
            current.lastY = death.y;
            current.lastZ = death.z;
        }
        // Saving right away stores the death without waiting for the next autosave.
        current.deaths.add(death);
        persistCurrent();
    }

    private void persistCurrent() {
        if (current == null) {
            return;
        }
        applyStatDelta();
        ChronicleRepository.upsertSession(worldKey, worldLabel, current);
    }

    /**
     * Returns early if no tick ever ran, leaving the counters as they were. Kills are clamped at
     * zero: a baseline of 10 and a latest count of 14 give 4, and a lower latest count gives 0.
     */
    private void applyStatDelta() {
        if (startStats == null) {
            return;
        }
        StatsSnapshot end = lastStats != null ? lastStats : startStats;
        current.blocksMined = fallbackMetrics.blocksMined();
        current.distanceCm = fallbackMetrics.distanceCm();
        current.mobKills = Math.max(0, end.mobKills - startStats.mobKills);
        current.jumps = Math.max(0, end.jumps - startStats.jumps);
        // Блоки и дистанция — из собственных счётчиков сессии, убийства и прыжки — дельтой статистик.
    }

    /**
     * Stores block coordinates, not exact ones, along with the dimension ID.
     */
    private void updatePosition(LocalPlayer player) {
        current.dimensionId = player.level().dimension().identifier().toString();
        current.lastX = player.blockPosition().getX();
        current.lastY = player.blockPosition().getY();
        current.lastZ = player.blockPosition().getZ();
        // Ключ биома переводим через biome.<ns>.<path>, чтобы биом показывался читаемым именем.
        current.lastBiome = player.level().getBiome(player.blockPosition())
                .unwrapKey()
                .map(key -> key.identifier())
                .map(id -> Component.translatable(
                        "biome." + id.getNamespace() + "." + id.getPath()).getString())
                .orElse(null);
    }

    /**
     * Singleplayer worlds are keyed "sp:" plus the level name. Servers are keyed "mp:" plus their
     * address and labeled by name, or by address when the name is blank. Anything else shares the
     * "unknown" key.
     */
    private void resolveWorld(Minecraft client) {
        IntegratedServer integrated = client.getSingleplayerServer();
        if (integrated != null) {
            worldLabel = integrated.getWorldData().getLevelName();
            worldKey = "sp:" + worldLabel;
        } else if (client.getCurrentServer() != null) {
            ServerData data = client.getCurrentServer();
            worldKey = "mp:" + data.ip;
            worldLabel = data.name != null && !data.name.isBlank() ? data.name : data.ip;
        } else {
            worldKey = "unknown";
            worldLabel = "Unknown";
        }
    }

    /**
     * Sums BLOCK_MINED over every registered block, which is why it runs only on refresh ticks.
     * Distance is walking plus sprinting centimetres.
     */
    private StatsSnapshot snapshot(StatsCounter counter) {
        StatsSnapshot s = new StatsSnapshot();
        long mined = 0;
        for (Block block : BuiltInRegistries.BLOCK) {
            mined += counter.getValue(Stats.BLOCK_MINED.get(block));
        }
        s.blocksMined = mined;
        s.distanceCm = counter.getValue(Stats.CUSTOM, Stats.WALK_ONE_CM)
                + counter.getValue(Stats.CUSTOM, Stats.SPRINT_ONE_CM);
        s.mobKills = counter.getValue(Stats.CUSTOM, Stats.MOB_KILLS);
        s.jumps = counter.getValue(Stats.CUSTOM, Stats.JUMP);
        return s;
    }

    /**
     * Raw cumulative counter values taken at one moment.
     */
    private static final class StatsSnapshot {
        long blocksMined;
        long distanceCm;
        int mobKills;
        int jumps;
    }
}
