/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

/** Asks its SurfaceProvider for a surface once it is both bound and given one. */
public final class Preview extends UseCase {
    private SurfaceProvider mSurfaceProvider;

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
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
