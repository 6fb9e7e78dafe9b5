package com.sg.draletia.goLive.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.sg.draletia.goLive.GoLiveConstants;
import com.sg.draletia.goLive.stats.StatsManager;
import com.sg.draletia.models.GoLiveModel;
import com.sg.draletia.utils.language.LocaleManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Base of the live room: shown in the stored language (LocaleManager), it creates the video engine with this activity as its event handler (the
 * callbacks do nothing unless overridden), configures its video, joins the channel named by the
 * "GoLiveModel" extra's _id, and leaves on destroy. The window is laid out behind the status bar;
 * onGlobalLayoutCompleted runs once the layout is measured, with mStatusBarHeight set.
 */
public abstract class RtcBaseActivity extends AppCompatActivity implements IRtcEngineEventHandler {
    protected int mStatusBarHeight;

    private RtcEngine mRtcEngine;
    private final EngineConfig mConfig = new EngineConfig();
    private final StatsManager mStatsManager = new StatsManager();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mRtcEngine = RtcEngine.create(getApplicationContext(), GoLiveConstants.RTC_APP_ID, this);
        } catch (Exception e) {
            throw new IllegalStateException("The video engine cannot start", e);
        }
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                GoLiveConstants.VIDEO_DIMENSIONS[mConfig.getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        GoLiveModel goLiveModel = (GoLiveModel) getIntent().getSerializableExtra("GoLiveModel");
        mRtcEngine.joinChannel(null, goLiveModel._id, "", 0);

        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
                mStatusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
                onGlobalLayoutCompleted();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRtcEngine.leaveChannel();
        RtcEngine.destroy();
    }

    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }

    public EngineConfig config() {
        return mConfig;
    }

    public StatsManager statsManager() {
        return mStatsManager;
    }

    /** A new video surface, set up in the engine as the local video or as uid's video. */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        if (local) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    /** Stops rendering the local video, or uid's. */
    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            mRtcEngine.setupLocalVideo(null);
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    protected void onGlobalLayoutCompleted() {
    }

    /** The engine settings of this room. */
    public static class EngineConfig {
        /** Index into GoLiveConstants.VIDEO_DIMENSIONS of the encoder size. */
        public int getVideoDimenIndex() {
            return 0;
        }
    }
}
