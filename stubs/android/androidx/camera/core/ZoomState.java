/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getLinearZoom();
}
