/*
 * Stand-in for CameraX 1.0 beta (androidx.camera.core, .core.impl, .lifecycle, .view), the API the
 * app was written against: the served CameraX 1.5/1.6 lacks VideoCapture.startRecording(File, ...),
 * impl.VideoCaptureConfig and PreviewView.createSurfaceProvider, and there is no camera device here.
 * Called members only. Two cameras (front, back) keep their torch and zoom state; a photo and a
 * recording are real small files. Use cases bound to a lifecycle are unbound when it is destroyed.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider sInstance;

    private final Context mAppContext;
    private final LifecycleCamera[] mCameras = {new LifecycleCamera(), new LifecycleCamera()};
    private final Map<UseCase, LifecycleOwner> mBound = new LinkedHashMap<>();
    private final LifecycleEventObserver mDestroyObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) unbind(owner);
    };

    private ProcessCameraProvider(Context appContext) {
        mAppContext = appContext;
    }

    /** One provider per application, ready at once. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != app) sInstance = new ProcessCameraProvider(app);
        return Futures.immediateFuture(sInstance);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        LifecycleCamera camera = mCameras[cameraSelector.getLensFacing()];
        for (UseCase useCase : useCases) {
            mBound.put(useCase, lifecycleOwner);
            useCase.setCamera(camera);
        }
        lifecycleOwner.getLifecycle().addObserver(mDestroyObserver);
        return camera;
    }

    public void unbindAll() {
        unbind(null);
    }

    /** Unbinds the use cases of owner, or all when owner is null. */
    private void unbind(LifecycleOwner owner) {
        for (Iterator<Map.Entry<UseCase, LifecycleOwner>> it = mBound.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UseCase, LifecycleOwner> entry = it.next();
            if (owner == null || entry.getValue() == owner) {
                it.remove();
                entry.getKey().setCamera(null);
            }
        }
    }
}
