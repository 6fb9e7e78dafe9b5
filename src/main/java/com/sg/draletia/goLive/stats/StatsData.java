/*
 * Holds the fields that every user's stats share: video size, frame rate, and send and receive
 * quality as text, each set by its own setter. StatsManager keeps one subclass instance per uid in
 * its map.
 */
package com.sg.draletia.goLive.stats;

/**
 * One user's latest call stats.
 */
public abstract class StatsData {
    /**
     * Set once by StatsManager.addUserStats to the key the entry is stored under.
     */
    protected int uid;
    protected int width;
    protected int height;
    protected int framerate;
    protected String sendQuality;
    protected String recvQuality;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }
}
