package com.sg.draletia.callbacks;

import com.sg.draletia.models.MediaModel;

/**
 * A gallery item was tapped in MediaAdapter.
 */
public interface MediaCallback {
    void onPictureClick(MediaModel mediaModel);
}
