/*
 * Stand-in for com.abedelazizshe.lightcompressorlibrary.CompressionListener (LightCompressor), which
 * no registry here serves. Callbacks arrive on the main thread, as with the library.
 */
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure();

    void onProgress(float percent);

    void onCancelled();
}
