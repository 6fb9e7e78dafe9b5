/*
 * Stand-in for io.agora.rtc.video.VideoCanvas of the Agora video SDK 3.4.0 (see RtcEngine for why).
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
