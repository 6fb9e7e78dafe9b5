package com.sg.draletia.models;

import java.util.List;

/**
 * Gifts, ask-me stickers or emoticons of a live room.
 */
public class StickersModel {
    public List<Sticker> stickers;

    public static class Sticker {
        public String id;
        /** Image URL. */
        public String sticker;
        public int price;
        /** "gift", "askme" or "emoticons". */
        public String category;
        public String caption;
    }
}
