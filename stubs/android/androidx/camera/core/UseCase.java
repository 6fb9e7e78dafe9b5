/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

/** Base of the use cases; ProcessCameraProvider binds each to one camera at a time. */
public abstract class UseCase {
    private Camera mCamera;

    /** The camera this use case is bound to, or null while unbound. */
    public Camera getCamera() {
        return mCamera;
    }

    /** Called by ProcessCameraProvider on bind (a camera) and unbind (null). */
    public void setCamera(Camera camera) {
        mCamera = camera;
        onCameraChanged();
    }

    void onCameraChanged() {
    }
}
