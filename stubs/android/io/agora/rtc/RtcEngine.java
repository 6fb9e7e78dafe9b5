/*
 * Stand-in for io.agora.rtc.RtcEngine of the Agora video SDK 3.4.0, with the 3.4.0 signatures of the
 * members the app calls. The real SDK cannot be used here: RtcEngine.create loads Android native
 * libraries (UnsatisfiedLinkError on the JVM), and the 4.x line moved to io.agora.rtc2.
 * This engine sends and receives no media and no other user ever joins. It keeps the state it is
 * told (video settings, role, microphone mute, beauty, camera side, video canvases) and joins a
 * channel by reporting onJoinChannelSuccess on the main looper.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<VideoCanvas> mRemoteCanvases = new SparseArray<>();
    private boolean mVideoEnabled;
    private VideoEncoderConfiguration mVideoConfig;
    private int mClientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private boolean mLocalAudioMuted;
    private boolean mBeautyEnabled;
    private BeautyOptions mBeautyOptions;
    private boolean mFrontCamera = true;
    private VideoCanvas mLocalCanvas;
    private String mChannel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /** Creates the engine, replacing any earlier one, as the SDK does. */
    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId) || handler == null) {
            throw new IllegalArgumentException("context, appId and handler are required");
        }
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
        mVideoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null || config.dimensions == null) return ERR_INVALID_ARGUMENT;
        mVideoConfig = config;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                && role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        mClientRole = role;
        return 0;
    }

    /** Joins channelName (1-64 characters) as optionalUid, or as a random uid when it is 0. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName) || channelName.length() > 64) return ERR_INVALID_ARGUMENT;
        if (mChannel != null) return ERR_JOIN_CHANNEL_REJECTED;
        mChannel = channelName;
        long requestedAt = SystemClock.elapsedRealtime();
        int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        mMainHandler.post(() -> mHandler.onJoinChannelSuccess(channelName, uid,
                (int) (SystemClock.elapsedRealtime() - requestedAt)));
        return 0;
    }

    public int leaveChannel() {
        mMainHandler.removeCallbacksAndMessages(null);
        mChannel = null;
        mRemoteCanvases.clear();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int switchCamera() {
        if (!mVideoEnabled) return ERR_NOT_READY;
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    /** Levels must lie in 0..1 when enabling. */
    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        if (enabled && (options == null || !level(options.lighteningLevel)
                || !level(options.smoothnessLevel) || !level(options.rednessLevel))) {
            return ERR_INVALID_ARGUMENT;
        }
        mBeautyEnabled = enabled;
        mBeautyOptions = options;
        return 0;
    }

    /** A null canvas, or one without a view, stops the local rendering. */
    public int setupLocalVideo(VideoCanvas canvas) {
        mLocalCanvas = canvas == null || canvas.view == null ? null : canvas;
        return 0;
    }

    /** A canvas without a view stops rendering canvas.uid. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) return ERR_INVALID_ARGUMENT;
        if (canvas.view == null) mRemoteCanvases.remove(canvas.uid);
        else mRemoteCanvases.put(canvas.uid, canvas);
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

    private static boolean level(float value) {
        return value >= 0f && value <= 1f;
    }
}
