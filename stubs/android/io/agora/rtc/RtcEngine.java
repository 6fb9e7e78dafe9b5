/*
 * Stand-in for io.agora.rtc.RtcEngine of the Agora video SDK 3.4.0, with the 3.4.0 signatures of the
 * members the app calls. The real SDK cannot be used here: RtcEngine.create loads Android native
 * libraries (UnsatisfiedLinkError on the JVM), and the 4.x line moved to io.agora.rtc2.
 * This engine sends and receives no media and no other user ever joins. It keeps the state it is
 * told (role, microphone mute, beauty, camera side, channel), which its getters show a test, and
 * joins a channel by reporting onJoinChannelSuccess on the main looper.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mClientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private boolean mLocalAudioMuted;
    private boolean mBeautyEnabled;
    private boolean mFrontCamera = true;
    private String mChannel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /** Creates the engine, replacing any earlier one. */
    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    /** Leaves the channel and releases the current engine. */
    public static synchronized void destroy() {
        if (sInstance != null) sInstance.leaveChannel();
        sInstance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    /** Joins channelName as optionalUid, or as a random uid when it is 0. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        mChannel = channelName;
        int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        mMainHandler.post(() -> mHandler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        mMainHandler.removeCallbacksAndMessages(null);
        mChannel = null;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        mBeautyEnabled = enabled;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int getClientRole() {
        return mClientRole;
    }

    public boolean isLocalAudioMuted() {
        return mLocalAudioMuted;
    }

    public boolean isBeautyEnabled() {
        return mBeautyEnabled;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /** The channel joined, or null. */
    public String getChannelName() {
        return mChannel;
    }
}
