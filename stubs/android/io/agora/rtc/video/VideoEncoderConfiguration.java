/*
 * Stand-in for io.agora.rtc.video.VideoEncoderConfiguration of the Agora video SDK 3.4.0 (see
 * RtcEngine for why).
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    /** Lets the engine choose the bitrate for the resolution and frame rate. */
    public static final int STANDARD_BITRATE = 0;

    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);

    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE, ORIENTATION_MODE_FIXED_LANDSCAPE, ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public VideoDimensions dimensions;
    public int frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
