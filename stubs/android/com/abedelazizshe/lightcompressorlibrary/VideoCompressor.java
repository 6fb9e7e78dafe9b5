/*
 * Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoCompressor (LightCompressor), which no
 * registry here serves, and which re-encodes with MediaCodec, absent on the JVM. This one copies the
 * source to the destination unchanged on a background thread, reporting start, progress and success,
 * or failure (with the partial output deleted) when the source cannot be read or the destination
 * written. Callbacks arrive on the main thread. Quality and the minimum-bitrate rule do not apply
 * to a copy.
 */
package com.abedelazizshe.lightcompressorlibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompressor {
    private VideoCompressor() {
    }

    public static void start(String srcPath, String destPath, CompressionListener listener,
                             VideoQuality quality, boolean isMinBitRateEnabled) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File src = new File(srcPath);
            File dest = new File(destPath);
            long total = Math.max(1, src.length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    float percent = 100f * done / total;
                    main.post(() -> listener.onProgress(percent));
                }
            } catch (IOException e) {
                dest.delete();
                main.post(listener::onFailure);
                return;
            }
            main.post(listener::onSuccess);
        }, "VideoCompressor").start();
    }
}
