/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

/** Each call updates the camera's CameraInfo; a zoom out of range is ignored. */
public interface CameraControl {
    void enableTorch(boolean torch);

    void setZoomRatio(float ratio);

    void setLinearZoom(float linearZoom);
}
