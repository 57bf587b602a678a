/*
 * Per-player chronicle state: day-keyed text entries, sets of discovered names, records and
 * counters, map markers, the travelled path, custom waypoints and pixel journal blocks.
 * serializeNBT and deserializeNBT convert all non-transient fields to and from one CompoundTag,
 * and copyFrom chains the two for a deep copy. Transient fields are never written. On load, the
 * path position is set from the last stored point, while dirty, the undo stack and the tick
 * counters keep their current values. The undo stack holds deep snapshots of journalBlocks so
 * earlier states can be restored.
 */
package com.bratedex.data;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class ChronicleData {

    /**
     * TreeMap keeps day keys sorted, so iteration runs from the earliest day to the latest.
     */
    public final TreeMap<Integer, List<ChronicleEntry>> entries = new TreeMap<>();
    public final Set<String> firsts = new HashSet<>();
    public final Set<String> biomes = new HashSet<>();
    public final Set<String> structures = new HashSet<>();
    public final Set<Integer> anniversaries = new HashSet<>();
    public final List<MapMarker> markers = new ArrayList<>();
    /**
     * Each element is a two-int array {x, z}; saving splits them into parallel pathX and pathZ
     * arrays.
     */
    public final List<int[]> pathPoints = new ArrayList<>(); // [x, z] — путь игрока
    public final List<CustomWaypoint> waypoints = new ArrayList<>();

    // --- Пиксельная история на карте ---
    public final List<JournalBlock> journalBlocks = new ArrayList<>();

    /**
     * Not saved. deserializeNBT sets both fields from the last loaded path point and leaves them
     * unchanged when no path was stored.
     */
    public transient int lastPathX = Integer.MIN_VALUE; // sentinel — первая точка всегда пишется
    public transient int lastPathZ = Integer.MIN_VALUE;

    // --- История Undo для блоков на карте ---
    public final transient Deque<List<JournalBlock>> journalUndo = new ArrayDeque<>();
    private static final int MAX_UNDO = 40;

    /**
     * Snapshots are deep copies made by saving and reloading each block, so later edits to the
     * live blocks never reach the stack. At most 40 are kept, and pushing a 41st drops the oldest.
     */
    public void pushJournalUndo() {
        List<JournalBlock> snap = new ArrayList<>(journalBlocks.size());
        for (JournalBlock b : journalBlocks)
            snap.add(JournalBlock.load(b.save())); // глубокая копия через NBT
        journalUndo.addLast(snap);
        while (journalUndo.size() > MAX_UNDO) journalUndo.removeFirst();
    }

    public boolean popJournalUndo() {
        if (journalUndo.isEmpty()) return false;
        // Restores the newest snapshot into the existing list in place, so anything holding
        // journalBlocks sees the change. Returns false and leaves the blocks alone when the stack
        // is empty.
        List<JournalBlock> snap = journalUndo.removeLast();
        journalBlocks.clear();
        journalBlocks.addAll(snap);
        return true;
    }
    public int lastDay = 0;
    /**
     * recDepth starts at the largest int, so any real Y compares lower, and recHeight starts at
     * the smallest int, so any real Y compares higher.
     */
    public int recDepth = Integer.MAX_VALUE; // deepest Y
    public int recHeight = Integer.MIN_VALUE;
    public int recDist = 0;
    public boolean started = false; // первый вход в мир уже отмечен

    public int mobKills = 0;           // убийства мобов
    public int lastDeathDay = 0;       // день последней смерти игрока
    public final Set<String> tamedTypes = new HashSet<>(); // типы приручённых мобов
    public transient boolean dirty = false;
    /** transient; -1 = не активно. */
    public transient int oneHeartArm = -1;
    /** transient: тики под поверхностью. */
    public transient int ticksBelowGround = 0;

    /**
     * A day's list is created on first use, and entries within one day keep the order in which
     * they were added.
     */
    public void add(int day, ChronicleEntry e) {
        entries.computeIfAbsent(day, k -> new ArrayList<>()).add(e);
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        CompoundTag daysTag = new CompoundTag();
        for (Map.Entry<Integer, List<ChronicleEntry>> en : entries.entrySet()) {
            ListTag list = new ListTag();
            for (ChronicleEntry e : en.getValue()) list.add(e.save());
            // Day numbers become string keys; for example, day 12 is stored under "12", and
            // deserializeNBT parses it back.
            daysTag.m_128365_(Integer.toString(en.getKey()), list);
        }
        tag.m_128365_("entries", daysTag);
        tag.m_128365_("firsts", strList(firsts));
        tag.m_128365_("biomes", strList(biomes));
        tag.m_128365_("structures", strList(structures));
        ListTag ann = new ListTag();
        for (int d : anniversaries) ann.add(IntTag.m_128679_(d));
        tag.m_128365_("ann", ann);
        tag.m_128405_("lastDay", lastDay);
        tag.m_128405_("recDepth", recDepth);
        tag.m_128405_("recHeight", recHeight);
        tag.m_128405_("recDist", recDist);
        tag.m_128379_("started", started);
        tag.m_128405_("mobKills", mobKills);
        tag.m_128405_("lastDeathDay", lastDeathDay);
        tag.m_128365_("tamedTypes", strList(tamedTypes));

        // маркеры карты
        ListTag markersTag = new ListTag();
        for (MapMarker m : markers) markersTag.add(m.save());
        tag.m_128365_("markers", markersTag);

        // точки пути (храним как два параллельных int[])
        int[] px = new int[pathPoints.size()];
        int[] pz = new int[pathPoints.size()];
        for (int i = 0; i < pathPoints.size(); i++) { px[i] = pathPoints.get(i)[0]; pz[i] = pathPoints.get(i)[1]; }
        tag.m_128385_("pathX", px);
        tag.m_128385_("pathZ", pz);

        // кастомные метки
        ListTag cwTag = new ListTag();
        for (CustomWaypoint wp : waypoints) cwTag.add(wp.save());
        tag.m_128365_("waypoints", cwTag);

        // пиксельные блоки на карте
        ListTag blocksTag = new ListTag();
        for (JournalBlock b : journalBlocks) blocksTag.add(b.save());
        tag.m_128365_("journalBlocks", blocksTag);

        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // Every persistent collection is emptied first, so loading replaces the state rather than
        // merging into it.
        entries.clear(); firsts.clear(); biomes.clear(); structures.clear(); anniversaries.clear();
        markers.clear(); pathPoints.clear(); waypoints.clear(); tamedTypes.clear(); journalBlocks.clear();
        CompoundTag daysTag = tag.m_128469_("entries");
        for (String k : daysTag.m_128431_()) {
            ListTag list = daysTag.m_128437_(k, 10);
            List<ChronicleEntry> l = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) l.add(ChronicleEntry.load(list.m_128728_(i)));
            // A key that is not a number is skipped, and that day's entries are dropped with it.
            try { entries.put(Integer.parseInt(k), l); } catch (NumberFormatException ignored) {}
        }
        readStr(tag.m_128437_("firsts", 8), firsts);
        readStr(tag.m_128437_("biomes", 8), biomes);
        readStr(tag.m_128437_("structures", 8), structures);
        ListTag ann = tag.m_128437_("ann", 3);
        for (int i = 0; i < ann.size(); i++) anniversaries.add(ann.m_128763_(i));
        lastDay = tag.m_128451_("lastDay");
        // Record keys are checked for presence, so an absent value keeps its MAX_VALUE or
        // MIN_VALUE starting point rather than a zero.
        recDepth = tag.m_128441_("recDepth") ? tag.m_128451_("recDepth") : Integer.MAX_VALUE;
        recHeight = tag.m_128441_("recHeight") ? tag.m_128451_("recHeight") : Integer.MIN_VALUE;
        recDist = tag.m_128451_("recDist");
        started = tag.m_128471_("started");
        mobKills = tag.m_128451_("mobKills");
        lastDeathDay = tag.m_128451_("lastDeathDay");
        readStr(tag.m_128437_("tamedTypes", 8), tamedTypes);

        // маркеры
        ListTag markersTag = tag.m_128437_("markers", 10);
        for (int i = 0; i < markersTag.size(); i++) markers.add(MapMarker.load(markersTag.m_128728_(i)));

        // путь
        int[] px = tag.m_128465_("pathX");
        int[] pz = tag.m_128465_("pathZ");
        // Only complete pairs are read: pathX [1, 2, 3] with pathZ [4, 5] yields (1, 4) and (2,
        // 5), and lastPathX/lastPathZ become 2 and 5.
        for (int i = 0; i < Math.min(px.length, pz.length); i++) pathPoints.add(new int[]{px[i], pz[i]});
        if (!pathPoints.isEmpty()) {
            int[] last = pathPoints.get(pathPoints.size() - 1);
            lastPathX = last[0]; lastPathZ = last[1];
        }

        // метки
        ListTag cwTag = tag.m_128437_("waypoints", 10);
        for (int i = 0; i < cwTag.size(); i++) waypoints.add(CustomWaypoint.load(cwTag.m_128728_(i)));

        // пиксельные блоки
        ListTag blocksTag = tag.m_128437_("journalBlocks", 10);
        for (int i = 0; i < blocksTag.size(); i++) journalBlocks.add(JournalBlock.load(blocksTag.m_128728_(i)));
    }

    /**
     * Deep copy made by writing o to NBT and reading it back into this object. Transient fields
     * other than the path position, including the undo stack, are left as they were.
     */
    public void copyFrom(ChronicleData o) { deserializeNBT(o.serializeNBT()); }

    private static ListTag strList(Set<String> s) {
        ListTag l = new ListTag();
        for (String x : s) l.add(StringTag.m_129297_(x));
        return l;
    }

    private static void readStr(ListTag l, Set<String> out) {
        for (int i = 0; i < l.size(); i++) out.add(l.m_128778_(i));
    }
}
