package com.sg.draletia.models;

import java.util.List;

/**
 * The celebytes the celebrity has answered with a video.
 */
public class CelebyteResponseModel {
    public List<CelebyteData> celebyteData;

    public static class CelebyteData {
        public String title;
        public String thumbnail;
    }
}
