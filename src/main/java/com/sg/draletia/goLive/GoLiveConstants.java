package com.sg.draletia.goLive;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Settings of the live room's video.
 */
public final class GoLiveConstants {
    /** App id handed to the video engine; the engine stand-in registers none. */
    public static final String RTC_APP_ID = "draletia";

    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);

    /** Encoder sizes; config().getVideoDimenIndex() picks one. */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            VideoEncoderConfiguration.VD_640x360
    };

    private GoLiveConstants() {
    }
}
