package com.bratedex.storage;

import java.util.ArrayList;
import java.util.List;

/** One world's sessions, newest first. */
public class WorldSessions {
    public String worldLabel;
    public List<SessionRecord> sessions = new ArrayList<>();
}
