/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;

    private AspectRatio() {
    }
}
