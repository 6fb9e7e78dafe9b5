package com.sg.draletia.goLive.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a StatsData per user on screen (LocalStatsData for uid 0, RemoteStatsData for others).
 */
public class StatsManager {
    private static final String[] QUALITIES = {"Unknown", "Excellent", "Good", "Poor", "Bad", "Very bad", "Down"};

    private final Map<Integer, StatsData> mData = new HashMap<>();

    public void addUserStats(int uid, boolean isLocal) {
        if (mData.containsKey(uid)) return;
        StatsData data = isLocal ? new LocalStatsData() : new RemoteStatsData();
        data.setUid(uid);
        mData.put(uid, data);
    }

    public void removeUserStats(int uid) {
        mData.remove(uid);
    }

    /** The user's entry, or null when the user has none. */
    public StatsData getStatsData(int uid) {
        return mData.get(uid);
    }

    public void clearAllData() {
        mData.clear();
    }

    /** Stats are always collected. */
    public boolean isEnabled() {
        return true;
    }

    /** A network quality value of the video engine (0 unknown .. 6 down) as a word. */
    public String qualityToString(int quality) {
        return quality > 0 && quality < QUALITIES.length ? QUALITIES[quality] : QUALITIES[0];
    }
}
