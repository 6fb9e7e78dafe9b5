/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.Preview;

/** Shows the bound Preview's stream surface (a SurfaceView or TextureView, as preferred). */
public class PreviewView extends FrameLayout {
    private ImplementationMode mPreferredImplementationMode = ImplementationMode.SURFACE_VIEW;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImplementationMode getPreferredImplementationMode() {
        return mPreferredImplementationMode;
    }

    public void setPreferredImplementationMode(ImplementationMode preferredImplementationMode) {
        mPreferredImplementationMode = preferredImplementationMode;
    }

    public Preview.SurfaceProvider createSurfaceProvider(CameraInfo cameraInfo) {
        return () -> {
            // The view is never given camera frames here, unlike CameraX, which connects its
            // surface to the preview stream.
            View surface = mPreferredImplementationMode == ImplementationMode.TEXTURE_VIEW
                    ? new TextureView(getContext()) : new SurfaceView(getContext());
            removeAllViews();
            addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        };
    }

    public enum ImplementationMode {
        SURFACE_VIEW, TEXTURE_VIEW
    }
}
