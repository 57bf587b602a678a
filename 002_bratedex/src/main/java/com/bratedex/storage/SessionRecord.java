package com.bratedex.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * One play session as stored in the world's JSON file. Counters are null in records that never
 * had them.
 */
public class SessionRecord {
    public String id;
    public String status;
    public long startedAt;
    public Long endedAt;
    public String title;
    public String note;
    public List<String> tags;
    public boolean favorite;
    public Long blocksMined;
    public Long distanceCm;
    public Integer mobKills;
    public Integer playerKills;
    public Integer jumps;
    public String dimensionId;
    public String lastBiome;
    public int lastX;
    public int lastY;
    public int lastZ;
    public List<DeathRecord> deaths = new ArrayList<>();
}
