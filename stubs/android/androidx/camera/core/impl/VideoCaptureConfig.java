/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core.impl;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.VideoCapture;

public final class VideoCaptureConfig {
    private final int mTargetAspectRatio;

    private VideoCaptureConfig(int targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
    }

    public static final class Builder {
        private int mAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            mAspectRatio = aspectRatio;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(new VideoCaptureConfig(mAspectRatio));
        }
    }
}
