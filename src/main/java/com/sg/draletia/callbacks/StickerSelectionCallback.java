package com.sg.draletia.callbacks;

import com.sg.draletia.models.StickersModel;

/**
 * A sticker or emoticon was tapped in StickersAdapter.
 */
public interface StickerSelectionCallback {
    void onStickerClick(int position, StickersModel.Sticker sticker);
}
