/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message + " (error " + imageCaptureError + ")", cause);
    }
}
