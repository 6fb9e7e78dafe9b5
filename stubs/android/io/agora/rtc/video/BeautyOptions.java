/*
 * Stand-in for io.agora.rtc.video.BeautyOptions of the Agora video SDK 3.4.0 (see RtcEngine for why).
 */
package io.agora.rtc.video;

public class BeautyOptions {
    public static final int LIGHTENING_CONTRAST_NORMAL = 1;

    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness) {
    }
}
