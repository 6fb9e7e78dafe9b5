/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

/** Asks its SurfaceProvider for a surface once it is both bound and given one. */
public final class Preview extends UseCase {
    private final int mTargetAspectRatio;
    private final int mTargetRotation;
    private SurfaceProvider mSurfaceProvider;

    private Preview(Builder builder) {
        mTargetAspectRatio = builder.mAspectRatio;
        mTargetRotation = builder.mRotation;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        mSurfaceProvider = surfaceProvider;
        onCameraChanged();
    }

    @Override
    void onCameraChanged() {
        if (mSurfaceProvider != null && getCamera() != null) mSurfaceProvider.onSurfaceRequested();
    }

    public interface SurfaceProvider {
        void onSurfaceRequested();
    }

    public static final class Builder {
        private int mAspectRatio = AspectRatio.RATIO_4_3;
        private int mRotation;

        public Builder setTargetAspectRatio(int aspectRatio) {
            mAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            mRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(this);
        }
    }
}
