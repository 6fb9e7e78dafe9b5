package com.sg.draletia.models;

import android.net.Uri;

/**
 * A gallery item. mediaType uses MediaStore.Files.FileColumns values: 1 image, 3 video.
 */
public class MediaModel {
    public Uri mediaUri;
    public int mediaType;

    public MediaModel(Uri mediaUri, int mediaType) {
        this.mediaUri = mediaUri;
        this.mediaType = mediaType;
    }
}
