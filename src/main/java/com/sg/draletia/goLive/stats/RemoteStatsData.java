package com.sg.draletia.goLive.stats;

import java.util.Locale;

/**
 * Stats of a remote user's video and audio as received here.
 */
public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    private String audioQuality;

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Remote %d %dx%d %dfps, video delay %dms, audio delay %dms jitter %dms"
                        + " loss %d%% quality %s, quality %s/%s", uid, width, height, framerate, videoDelay,
                audioNetDelay, audioNetJitter, audioLoss, audioQuality, sendQuality, recvQuality);
    }
}
