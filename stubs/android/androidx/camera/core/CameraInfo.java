/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    /** 0 is TorchState.OFF, 1 is TorchState.ON. */
    LiveData<Integer> getTorchState();

    LiveData<ZoomState> getZoomState();
}
