/*
 * Stand-in for io.agora.rtc.IRtcEngineEventHandler of the Agora video SDK 3.4.0 (see RtcEngine for
 * why): the callbacks and stats fields the app uses. The SDK's abstract class with no-op callbacks is
 * an interface with no-op default callbacks here, so an activity can be the handler itself.
 */
package io.agora.rtc;

public interface IRtcEngineEventHandler {

    class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = 1;
        public static final int CLIENT_ROLE_AUDIENCE = 2;
    }

    class LocalVideoStats {
        public int sentFrameRate;
    }

    class RemoteVideoStats {
        public int uid;
        public int delay;
        public int width;
        public int height;
        public int rendererOutputFrameRate;
    }

    class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int audioLossRate;
    }

    class RtcStats {
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int lastmileDelay;
        public int txPacketLossRate;
        public int rxPacketLossRate;
        public double cpuTotalUsage;
        public double cpuAppUsage;
    }

    default void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    default void onUserJoined(int uid, int elapsed) {
    }

    default void onUserOffline(int uid, int reason) {
    }

    default void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    default void onLocalVideoStats(LocalVideoStats stats) {
    }

    default void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    default void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    default void onRtcStats(RtcStats stats) {
    }

    default void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }
}
