/*
 * Part of the CameraX 1.0 beta stand-in: see androidx.camera.lifecycle.ProcessCameraProvider.
 */
package androidx.camera.core;

import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Records between startRecording and stopRecording (or unbinding). The file written is a real,
 * track-less MP4 whose header holds the recording's length; it is reported on the executor.
 */
public class VideoCapture extends UseCase {
    private static final int ERROR_FILE_IO = 4;

    private File mFile;
    private Executor mExecutor;
    private OnVideoSavedCallback mCallback;
    private long mStartedAt;

    public void startRecording(File file, Executor executor, OnVideoSavedCallback callback) {
        mFile = file;
        mExecutor = executor;
        mCallback = callback;
        mStartedAt = SystemClock.elapsedRealtime();
    }

    /** Ends the recording and saves it; does nothing when not recording. */
    public void stopRecording() {
        if (mFile == null) return;
        File file = mFile;
        OnVideoSavedCallback callback = mCallback;
        long durationMs = SystemClock.elapsedRealtime() - mStartedAt;
        mFile = null;
        mExecutor.execute(() -> {
            try {
                writeMp4(file, durationMs);
            } catch (IOException e) {
                callback.onError(ERROR_FILE_IO, "Cannot save " + file, e);
                return;
            }
            callback.onVideoSaved(file);
        });
    }

    @Override
    void onCameraChanged() {
        if (getCamera() == null) stopRecording();
    }

    /** ftyp and a moov holding only the movie header (timescale 1000, so duration in ms). */
    private static void writeMp4(File file, long durationMs) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]); // version, flags, creation and modification times
            out.writeInt(1000);
            out.writeInt((int) durationMs);
            out.writeInt(0x00010000); // rate 1.0
            out.writeShort(0x0100); // volume 1.0
            out.write(new byte[10]);
            for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) out.writeInt(m);
            out.write(new byte[24]);
            out.writeInt(1); // next track id
        }
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(File file);

        void onError(int videoCaptureError, String message, Throwable cause);
    }
}
