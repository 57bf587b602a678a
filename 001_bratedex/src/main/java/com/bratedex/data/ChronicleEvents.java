/*
 * Turns Forge server events for each ServerPlayer into Chronicle entries, reading and updating
 * that player's ChronicleData from ChronicleCapability and leaving the writing to Chronicler.
 * Login starts the Chronicle once and syncs it. The player tick samples the player whenever
 * f_19797_ is a multiple of 20, checking the day, path points, biomes, listed structures, depth,
 * height and distance records, time where m_45527_ is false, and low health. Death, kill, tame,
 * block-break and dimension events add one-off firsts. The tick handler marks d.dirty for day and
 * path changes and syncs only when that flag is set.
 */
package com.bratedex.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Server side: joins the game's events to {@link Chronicler}, writing the player's adventures. */
@Mod.EventBusSubscriber(modid = "chronicle")
public class ChronicleEvents {
    /**
     * Day numbers that earn an anniversary; past these the tick handler adds every multiple of
     * 1000, so day 2001 has offered 10, 50, 100, 365, 1000 and 2000.
     */
    private static final int[] MILESTONES = {10, 50, 100, 365};
    /**
     * Pairs of a name looked for anywhere in a structure id's path and the event it records;
     * structureEvent takes the first pair that matches, so village_plains gives find_village, and
     * a path with none of the names, such as ruined_portal, records nothing.
     */
    private static final String[][] STRUCTURES = {
            {"village", "find_village"}, {"mansion", "find_mansion"}, {"monument", "find_monument"},
            {"ancient_city", "find_ancient_city"}, {"fortress", "find_fortress"}, {"bastion", "find_bastion"},
            {"stronghold", "find_stronghold"}, {"shipwreck", "find_shipwreck"}};
    /**
     * Matched as a suffix "<name>_ore", so deepslate_iron_ore and nether_gold_ore count as iron
     * and gold while copper_ore matches nothing.
     */
    private static final String[] ORES = {"coal", "iron", "gold", "redstone", "lapis", "emerald", "diamond"};

    @SubscribeEvent
    public static void loggedIn(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        ChronicleData d = ChronicleCapability.get(p);
        // started limits the arrival to the first login with this data; later logins only sync.
        if (!d.started) {
            d.started = true;
            Chronicler.record(p, "arrival");
        }
        // Every login calls sync, even when no entry was written.
        Chronicler.sync(p);
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent e) {
        // The work below runs only at END on the server and once per 20 values of f_19797_, so
        // each sample stands for 20 ticks, as the ticksBelowGround step relies on.
        if (e.phase != TickEvent.Phase.END || e.side != LogicalSide.SERVER
                || !(e.player instanceof ServerPlayer p) || p.f_19797_ % 20 != 0) return;
        ChronicleData d = ChronicleCapability.get(p);
        BlockPos pos = p.m_20183_();
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();

        int today = Chronicler.currentDay(p);
        // Milestone checks run only when the day number changes; every milestone at or below today
        // is passed again, so a jump from day 1 to day 61 still reaches 10 and 50.
        if (today != d.lastDay) {
            d.lastDay = today;
            d.dirty = true;
            for (int m : MILESTONES) {
                if (m <= today) Chronicler.anniversary(p, m, "chronicle.anniversary", m);
            }
            for (int m = 1000; m <= today; m += 1000) Chronicler.anniversary(p, m, "chronicle.anniversary", m);
            // Counted from lastDeathDay, which the death handler resets, so a death on day 1
            // allows this on day 101.
            if (today - d.lastDeathDay >= 100) Chronicler.first(p, "no_death_100");
        }

        // The differences are taken in long so the Integer.MIN_VALUE start value and large
        // coordinates cannot overflow the subtraction or the squares.
        long dx = (long) x - d.lastPathX, dz = (long) z - d.lastPathZ;
        // A point is added on the first sample and then whenever the player is at least 16 blocks
        // (squared 256) from the last point: from 0, 0 a move to 15, 0 adds nothing, while 16, 0
        // and then 16, -16 add one each.
        if (d.lastPathX == Integer.MIN_VALUE || dx * dx + dz * dz >= 16 * 16) {
            d.pathPoints.add(new int[] {x, z});
            d.lastPathX = x;
            d.lastPathZ = z;
            d.dirty = true;
        }

        // Biomes without a registry key are skipped; visited gets the d.biomes set and the full
        // id, and the entry's argument is a LANG key built from the id's two parts, so
        // minecraft:desert gives LANG + "biome.minecraft.desert".
        p.m_9236_().m_204166_(pos).m_203543_().ifPresent(key -> {
            ResourceLocation biome = key.m_135782_();
            Chronicler.visited(p, d.biomes, biome.toString(), "new_biome",
                    ChronicleEntry.LANG + "biome." + biome.m_135827_() + "." + biome.m_135815_());
        });

        ServerLevel level = p.m_284548_();
        StructureManager structures = level.m_215010_();
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        // Each structure reported at pos is looked up by its registry id; unlisted ids and starts
        // that fail m_73603_ are skipped.
        for (Structure s : structures.m_220522_(pos).keySet()) {
            ResourceLocation id = registry.m_7981_(s);
            String event = id == null ? null : structureEvent(id.m_135815_());
            StructureStart start = structures.m_220494_(pos, s);
            if (event == null || !start.m_73603_()) continue;
            ChunkPos chunk = start.m_163625_();
            // The key joins the id with the start's chunk, so two villages in different chunks are
            // recorded separately, while staying inside one village records it once.
            String key = id + "@" + chunk.f_45578_ + "," + chunk.f_45579_;
            // Checked before visited so the map marker is added only for a key not yet in
            // d.structures; both the marker and the argument use the player's own position, not
            // the structure's.
            if (!d.structures.contains(key)) {
                Chronicler.addMarker(p, event, pos);
                Chronicler.visited(p, d.structures, key, event, x + ", " + y + ", " + z);
            }
        }

        // The first sample only sets the baseline, with MAX_VALUE and MIN_VALUE marking it unset;
        // a record needs 8 blocks beyond the last one, so from 64 a drop to 57 is ignored, 56 is
        // recorded, and a climb to 72 is recorded.
        if (d.recDepth == Integer.MAX_VALUE) d.recDepth = y;
        else if (y <= d.recDepth - 8) {
            d.recDepth = y;
            Chronicler.record(p, "record_depth", y);
        }
        if (d.recHeight == Integer.MIN_VALUE) d.recHeight = y;
        else if (y >= d.recHeight + 8) {
            d.recHeight = y;
            Chronicler.record(p, "record_height", y);
        }
        // Horizontal distance from 0, 0, computed in double to avoid int overflow, then truncated;
        // each record needs 500 more than the last, so 499 is ignored, 300, 400 gives 500, and 999
        // falls short of 1000.
        int dist = (int) Math.sqrt((double) x * x + (double) z * z);
        if (dist >= d.recDist + 500) {
            d.recDist = dist;
            Chronicler.record(p, "record_distance", dist);
        }

        // Each sample adds its 20 ticks while m_45527_ is false at pos; the first sample where it
        // is true records return_surface if at least 6000 ticks built up (5980 does not) and
        // resets the count either way.
        if (!p.m_9236_().m_45527_(pos)) {
            d.ticksBelowGround += 20;
        } else {
            if (d.ticksBelowGround >= 6000) Chronicler.record(p, "return_surface");
            d.ticksBelowGround = 0;
        }

        // oneHeartArm is -1 when unarmed; health of 2 or less stores f_19797_, and the next sample
        // above 2 records survive_one_heart and disarms. Health 2.5 never arms, and death also
        // disarms, so dying at low health does not count.
        float health = p.m_21223_();
        if (health <= 2 && d.oneHeartArm == -1) {
            d.oneHeartArm = p.f_19797_;
        } else if (health > 2 && d.oneHeartArm != -1) {
            Chronicler.first(p, "survive_one_heart");
            d.oneHeartArm = -1;
        }

        // Only the day and path steps above set dirty here, so most samples send nothing.
        if (d.dirty) {
            Chronicler.sync(p);
            d.dirty = false;
        }
    }

    /**
     * Returns the event of the first STRUCTURES name contained in path, or null when none is.
     */
    private static String structureEvent(String path) {
        for (String[] s : STRUCTURES) {
            if (path.contains(s[0])) return s[1];
        }
        return null;
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        // A player's own death is pinned at the death position and restarts the no_death_100 count
        // from today.
        if (e.getEntity() instanceof ServerPlayer p) {
            Chronicler.firstAt(p, "first_death", p.m_20183_());
            ChronicleData d = ChronicleCapability.get(p);
            d.lastDeathDay = Chronicler.currentDay(p);
            d.oneHeartArm = -1;
        }
        // A kill counts only when the source's m_7639_ is a ServerPlayer and the victim is a Mob;
        // the 100 check comes before the dragon and wither checks, so the 100th kill can be either
        // of them.
        if (e.getSource().m_7639_() instanceof ServerPlayer p && e.getEntity() instanceof Mob mob) {
            ChronicleData d = ChronicleCapability.get(p);
            d.mobKills++;
            Chronicler.first(p, "first_kill");
            if (d.mobKills >= 100) Chronicler.first(p, "kill_100_mobs");
            if (mob instanceof EnderDragon) Chronicler.first(p, "kill_dragon");
            if (mob instanceof WitherBoss) Chronicler.first(p, "kill_wither");
        }
    }

    @SubscribeEvent
    public static void tame(AnimalTameEvent e) {
        if (!(e.getTamer() instanceof ServerPlayer p)) return;
        ChronicleData d = ChronicleCapability.get(p);
        Chronicler.first(p, "first_tame");
        // tamedTypes collects type ids; taming wolf, cat, wolf, horse and parrot leaves four, and
        // a llama makes the fifth.
        d.tamedTypes.add(EntityType.m_20613_(e.getAnimal().m_6095_()).toString());
        if (d.tamedTypes.size() >= 5) Chronicler.first(p, "tame_5_types");
    }

    @SubscribeEvent
    public static void breakBlock(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer p)) return;
        // Blocks without a registry key are ignored.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(e.getState().m_60734_());
        if (id == null) return;
        String path = id.m_135815_();
        // ancient_debris has no _ore suffix, so it is checked first; each break records at most
        // one ore event, at the block's position.
        if (path.equals("ancient_debris")) {
            Chronicler.firstAt(p, "ore_debris", e.getPos());
            return;
        }
        for (String ore : ORES) {
            if (path.endsWith(ore + "_ore")) {
                Chronicler.firstAt(p, "ore_" + ore, e.getPos());
                return;
            }
        }
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Only these two destination keys record anything; any other destination is ignored.
        if (e.getTo() == Level.f_46429_) Chronicler.first(p, "enter_nether");
        else if (e.getTo() == Level.f_46430_) Chronicler.first(p, "enter_end");
    }
}
