/*
 * Part of the CameraX 1.0 beta stand-in; see ProcessCameraProvider. One camera with its control and
 * info: torch and zoom changes are published through LiveData, as CameraX does.
 */
package androidx.camera.lifecycle;

import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

final class LifecycleCamera implements Camera, CameraControl, CameraInfo {
    /**
     * The zoom range is fixed at 1 to 8 here, while CameraX reads it from the camera.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 8f;

    private final MutableLiveData<Integer> mTorchState = new MutableLiveData<>(0);
    private final MutableLiveData<ZoomState> mZoomState = new MutableLiveData<>(new Zoom(MIN_ZOOM));

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return mTorchState;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return mZoomState;
    }

    @Override
    public void enableTorch(boolean torch) {
        publish(mTorchState, torch ? 1 : 0);
    }

    @Override
    public void setZoomRatio(float ratio) {
        // An out-of-range ratio is silently dropped here, while CameraX fails the returned future
        // with IllegalArgumentException.
        if (ratio >= MIN_ZOOM && ratio <= MAX_ZOOM) publish(mZoomState, new Zoom(ratio));
    }

    /** 0 is the widest and 1 the closest; the visible width shrinks linearly in between. */
    @Override
    public void setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) return;
        float width = 1f / MIN_ZOOM + (1f / MAX_ZOOM - 1f / MIN_ZOOM) * linearZoom;
        setZoomRatio(Math.min(MAX_ZOOM, Math.max(MIN_ZOOM, 1f / width)));
    }

    private static <T> void publish(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    private static final class Zoom implements ZoomState {
        private final float mRatio;

        Zoom(float ratio) {
            mRatio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return mRatio;
        }

        @Override
        public float getLinearZoom() {
            return (1f / MIN_ZOOM - 1f / mRatio) / (1f / MIN_ZOOM - 1f / MAX_ZOOM);
        }
    }
}
