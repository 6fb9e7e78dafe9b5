package com.sg.draletia.models;

import java.util.List;

/**
 * The celebytes the celebrity has answered with a video and, for the celebrity, the requests still
 * waiting (pending, with the subscriber's message as title).
 */
public class CelebyteResponseModel {
    public List<CelebyteData> celebyteData;

    public static class CelebyteData {
        public String id;
        public String title;
        public String thumbnail;
        public boolean pending;
    }
}
